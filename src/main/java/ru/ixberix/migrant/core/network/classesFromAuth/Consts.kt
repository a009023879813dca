/*
 * Shared HTTP status codes, status ranges, request methods, and header and cookie names used by
 * the network layer.
 */
package ru.ixberix.migrant.core.network.classesFromAuth

/**
 * Inclusive range: both 400 and 499 belong to it, so statuses such as 404 or 429 count as client
 * errors.
 */
val HTTP_ERRORS_4XX = 400..499
/**
 * Inclusive 500..599, so HTTP_ERROR_500 is its lower bound and a check against this range also
 * catches 500.
 */
val HTTP_ERRORS_5XX = 500..599
const val HTTP_OK = 200
const val HTTP_204 = 204
const val HTTP_ERROR_400 = 400
const val HTTP_ERROR_401 = 401
const val HTTP_ERROR_403 = 403
const val HTTP_ERROR_404 = 404
const val HTTP_ERROR_409 = 409
const val HTTP_ERROR_414 = 414
const val HTTP_ERROR_429 = 429
const val HTTP_ERROR_500 = 500
/**
 * Method names are uppercase, as HTTP method tokens are case-sensitive.
 */
const val HTTP_REQUEST_METHOD_POST = "POST"
const val HTTP_REQUEST_METHOD_GET = "GET"
const val HTTP_210 = 210
const val HTTP_POLLING_202 = 202
const val COOKIE_HEADER_NAME = "cookie"
const val SESSION_ID_COOKIE_NAME = "sp_session"
const val SET_COOKIE_HEADER_NAME = "Set-Cookie"
const val AUTHORIZATION_HEADER_NAME = "Authorization"
const val LOCATION_HEADER_NAME = "Location"

const val USER_TOKEN_NAME = "u"

const val DATE_HEADER_NAME = "date"

const val USER_REGION = "userSelectedRegion"

const val NAU = "nau"

// Куки идентифицирующее пользователя в ГосУслугах
const val ACCESS_TOKEN_COOKIE_NAME = "acc_t"
