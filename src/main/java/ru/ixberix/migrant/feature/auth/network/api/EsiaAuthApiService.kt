/*
 * Holds only constants and no methods: request paths in Urls, and parameter names and values in
 * Consts, which other code uses to build authorization and token requests.
 */
package ru.ixberix.migrant.feature.auth.network.api

interface EsiaAuthApiService {

    object Urls {

        const val FAT_CODE = "aas/oauth2/ac" //получение кода авторизации

        const val REVOKE = "esia-rs/api/public/v1/trm/revoke"

        /**
         * The QR paths start with a slash, unlike the others, so Retrofit resolves them against
         * the host root instead of appending them to the base URL's path.
         */
        const val AUTH_DESKTOP_WITH_QR = "/qr-delegate/qr/authorize"

        const val AUTH_DESKTOP_WITH_QR_INFO = "/qr-delegate/qr/info"
    }

    /**
     * Constants ending in _KEY are parameter names, and the others are values for them, e.g.
     * GRANT_TYPE_KEY with GRANT_TYPE_QR or GRANT_TYPE_FAT_CODE.
     */
    object Consts {
        const val GRANT_TYPE_QR = "qr"
        const val GRANT_TYPE_FAT_CODE = "fat_code"
        const val GRANT_TYPE_KEY = "grant_type"
        const val TOKEN_TYPE_KEY = "token_type"
        const val TOKEN_TYPE_BEARER = "Bearer"
        const val STATE_KEY = "state"
        const val OFFLINE = "offline"
        const val TIMESTAMP_KEY = "timestamp"
        const val ACCESS_TYPE_KEY = "access_type"
        /**
         * CLIENTID_KEY gives camelCase clientId, while CLIENT_ID_KEY below gives snake_case
         * client_id, so choosing the wrong one sends a different field name.
         */
        const val CLIENTID_KEY = "clientId"
        const val INSTANCE_ID_KEY = "instanceId"
        const val LOGIN_KEY = "username"
        const val PASSWORD_KEY = "password"
        const val CLIENT_ID_KEY = "client_id"
        const val SCOPE_KEY = "scope"
        const val CLIENT_SECRET_KEY = "client_secret"
        const val PERMISSIONS = "permissions"
        const val CLIENT_VALUE = "PGU"
        const val SCOPE_VALUE = "http://esia.ixberix.ru/usr_inf?mode=w http://esia.ixberix.ru/usr_sec?mode=w"
        const val RESPONSE_TYPE_KEY = "response_type"
        const val REDIRECT_URI_KEY = "redirect_uri"
        const val REDIRECT_URL_VALUE = "https://www.ixberix.ru/tut-nichego-net"

        const val TERMINAL_NAME_KEY = "terminal_name"
        const val TERMINAL_TYPE_KEY = "terminal_type"
        const val QR_ID_KEY = "qr_id"
    }
}
