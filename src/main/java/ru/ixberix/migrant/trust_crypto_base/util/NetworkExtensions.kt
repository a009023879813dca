package ru.ixberix.migrant.trust_crypto_base.util

import okhttp3.OkHttpClient

import retrofit2.Response

import ru.ixberix.migrant.trust_crypto_base.SecureOkHttpClientInitializer

private const val HEADER_DATE_PATTERN = "EEE, dd MMM yyyy HH:mm:ss z"

fun OkHttpClient.Builder.useTrustCryptoSdk(initializer: SecureOkHttpClientInitializer): OkHttpClient.Builder {
    initializer.useTrustCryptoSdk(this)
    return this
}

/**
 * Проверяет успешность запроса, достаёт body.
 * Бросает исключение с сообщением ответа в случае неуспешного запроса или отсутствия body.
 */
fun <T> Response<T>.requireContent(): T {
    val body = body()

    // Throws on a non-2xx status or a null body; the message is the HTTP reason phrase.
    if (isSuccessful.not() || body == null) throw Throwable(message())

    return body
}
