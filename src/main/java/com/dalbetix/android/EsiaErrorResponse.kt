package com.dalbetix.android

/**
 * Error of an ESIA sign-in. [code] is one of the EsiaLoginCallback.ERROR_* values, [errorCode]
 * the code ESIA sent back (e.g. "ESIA-007002", empty when it sent none) and [message] its text.
 * It is thrown where the redirect lacks data and handed to EsiaLoginCallback otherwise.
 */
class EsiaErrorResponse(
    val code: Int,
    val errorCode: String = "",
    override val message: String = ""
) : Exception(message)
