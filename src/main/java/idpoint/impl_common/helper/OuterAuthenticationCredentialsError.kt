package idpoint.impl_common.helper

// Ошибка при получении кода из URL перенаправления.
internal data class OuterAuthenticationCredentialsError(val code: String? = null): Error()
