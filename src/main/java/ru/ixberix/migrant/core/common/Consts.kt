/*
 * Shared constants for HTTP header and cookie names, request methods, status codes and status-code
 * ranges.
 */
package ru.ixberix.migrant.core.common

const val AUTHORIZATION_HEADER_NAME = "Authorization"
const val LOCATION_HEADER_NAME = "Location"
const val SET_COOKIE_HEADER_NAME = "Set-Cookie"
/**
 * HTTP header names are case-insensitive, so these lowercase names match headers sent in any case.
 */
const val DATE_HEADER_NAME = "date"
const val COOKIE_HEADER_NAME = "cookie"

// РадиоКнопка выбора страны пребывания
const val USER_REGION = "userSelectedRegion"

//регистрация прошла успешно
const val NAU = "nau"
const val USER_TOKEN_NAME = "u"

const val ACCESS_TOKEN_COOKIE_NAME = "acc_t"
const val SESSION_ID_COOKIE_NAME = "sp_session"
const val HTTP_REQUEST_METHOD_POST = "POST"

const val HTTP_REQUEST_METHOD_GET = "GET"

const val HTTP_OK = 200
const val HTTP_POLLING_202 = 202
const val HTTP_204 = 204
const val HTTP_210 = 210
const val HTTP_ERROR_400 = 400
const val HTTP_ERROR_401 = 401
const val HTTP_ERROR_403 = 403
const val HTTP_ERROR_404 = 404
const val HTTP_ERROR_409 = 409
const val HTTP_ERROR_429 = 429
const val HTTP_ERROR_414 = 414
const val HTTP_ERROR_500 = 500

/**
 * IntRange includes both ends, so this covers 400 through 499.
 */
val HTTP_ERRORS_4XX = IntRange(HTTP_ERROR_400, HTTP_ERROR_400 + 99)

/**
 * Covers 500 through 599, both ends included.
 */
val HTTP_ERRORS_5XX = IntRange(HTTP_ERROR_500, HTTP_ERROR_500 + 99)
