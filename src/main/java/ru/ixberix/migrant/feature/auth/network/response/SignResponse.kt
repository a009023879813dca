/*
 * Gson model of three string fields keyed by their property names.
 */
package ru.ixberix.migrant.feature.auth.network.response

class SignResponse(
        val secret: String,
        val time: String,
        val stateMarker: String
)
