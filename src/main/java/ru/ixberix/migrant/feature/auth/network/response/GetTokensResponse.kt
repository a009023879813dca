/*
 * Token reply whose snake_case property names match the JSON keys directly.
 */
package ru.ixberix.migrant.feature.auth.network.response

class GetTokensResponse(
        val access_token: String,
        val refresh_token: String,
        val expires_in: Int,
        val token_type: String,
        val state: String,
        val oid: String
)
