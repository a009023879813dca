/*
 * Builds the cookie maps passed to a web form. One map carries the session token, session id and
 * two session cookies, and the other is for use without auth. Both maps also carry the current
 * language code.
 */
package ru.ixberix.migrant.core.cookieshelper

import javax.inject.Inject

import ru.ixberix.migrant.core.localization.domain.api.LanguageInteractor
import ru.ixberix.migrant.data.auth.Session

class CookiesForWebFormHelper @Inject constructor(
    private val session: Session,
    private val languageInteractor: LanguageInteractor
) {

    /**
     * The language code is recomputed on every read, but each map below reads it only once, when
     * the helper is constructed.
     */
    val languageForCookies get() = LANGUAGE_COOKIE_KEY to languageInteractor.currentLanguage().langCode.code

    /**
     * Values are captured at construction, so later session changes are not reflected. A missing
     * JSESSIONID or usi_portal cookie becomes an empty string, and the usi_portal value is sent
     * under the usi key.
     */
    val cookiesForWebForm = mapOf(
        ACCESS_TOKEN_COOKIE_NAME to session.sessionToken,
        SESSION_ID_COOKIE_NAME to session.sessionId,
        J_SESSION_ID to session.cookies[J_SESSION_ID].orEmpty(),
        USI to session.cookies[USI_PORTAL].orEmpty(),
        BETA_PASS to "1",
        languageForCookies
    )

    val cookiesForWebFormWithoutAuth = mapOf(
        COOKIES_ENABLE_EBS_REDIRECT_KEY to COOKIES_ENABLE_EBS_REDIRECT,
        languageForCookies
    )


    companion object {
        private const val ACCESS_TOKEN_COOKIE_NAME = "acc_t"
        private const val SESSION_ID_COOKIE_NAME = "sp_session"
        private const val LANGUAGE_COOKIE_KEY = "language"
        private const val J_SESSION_ID = "JSESSIONID"
        private const val USI = "usi"
        private const val USI_PORTAL = "usi_portal"
        private const val BETA_PASS = "beta_pass"
        private const val USER_SELECTED_REGION = "userSelectedRegion"
        private const val COOKIES_ENABLE_EBS_REDIRECT_KEY = "can_bio"
        private const val COOKIES_ENABLE_EBS_REDIRECT = "true"
    }
}
