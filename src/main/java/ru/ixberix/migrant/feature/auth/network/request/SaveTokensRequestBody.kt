/*
 * Request body that Gson serializes for saving tokens; the annotations map camelCase properties to
 * snake_case keys, while instanceId keeps its own spelling.
 */
package ru.ixberix.migrant.feature.auth.network.request

import com.google.gson.annotations.SerializedName

/**
 * All ten fields are non-null Strings, so callers must supply every value.
 */
class SaveTokensRequestBody(
        @SerializedName("fat_code") val fatCode: String,
        @SerializedName("client_secret") val clientSecret: String,
        @SerializedName("instanceId") val instanceId: String,
        @SerializedName("redirect_uri") val redirectUri: String,
        val scope: String,
        val state: String,
        @SerializedName("terminal_name") val terminalName: String,
        @SerializedName("terminal_type") val terminalType: String,
        val timestamp: String,
        val id: String
)
