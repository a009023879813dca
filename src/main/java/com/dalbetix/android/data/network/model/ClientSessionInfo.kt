package com.dalbetix.android.data.network.model

import java.io.Serializable

/**
 * Data of one ESIA sign-in session: the client, its signed secret with the signing time and the
 * state marker, where ESIA redirects back, the requested scopes and the app instance id.
 * AuthRepositoryBase puts each field into the authorization URL; copy() swaps the scopes for
 * permission requests.
 */
data class ClientSessionInfo(
    val clientId: String,
    val clientSecret: String,
    val time: String,
    val state: String,
    val redirectUrl: String,
    val scopes: List<String>,
    val instanceId: String
) : Serializable
