/*
 * Maps the auth URL and session models to the crypto container types. The URL mapping works in
 * both directions and keeps the secret, time and url fields.
 */
package ru.ixberix.migrant.feature.auth.utils

import ru.welsatec.contracts.esia_auth.models.SkziAuthSession
import ru.welsatec.contracts.esia_auth.models.SkziEsiaUrl
import ru.ixberix.migrant.feature.auth.network.response.SessionResponseForTokens
import ru.ixberix.migrant.feature.auth.screen.auth.EsiaUrl

fun EsiaUrl.toContainerModel() =
    SkziEsiaUrl(secret, time, url)

fun SkziEsiaUrl.toDomainModel() =
    EsiaUrl(secret, time, url)

/**
 * The session id is always the fixed "-1", and only the access token comes from the response.
 */
fun SessionResponseForTokens.toContainerModel() =
    SkziAuthSession("-1", accessToken)
