package idpoint.impl_common.helper

import iit.trustlib.helper.toUrlComponents

// Селектор кода аутентификации ЕБС из URL перенаправления.
internal val String.ebsVerificationToken: String
    get() = toUrlComponents().parameters?.get("verify_token") as? String
        ?: throw OuterAuthenticationCredentialsError(code = null)

// Селектор кода аутентификации ЕСИА из URL перенаправления.
internal val String.esiaAuthorizationCode: String
    get() {
        val components = toUrlComponents()
        // A missing or non-String "code" throws, carrying the "error" parameter if one is present.
        return components.parameters?.get("code") as? String
            ?: throw OuterAuthenticationCredentialsError(code = components.parameters?.get("error") as? String)
    }
