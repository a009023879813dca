/*
 * Session reply whose access token and oid are each read through StringFieldJsonAdapter, while
 * error is parsed as an Error.
 */
package ru.ixberix.migrant.feature.auth.network.response

import com.google.gson.annotations.JsonAdapter

import ru.ixberix.migrant.feature.auth.network.Error
import ru.ixberix.migrant.feature.auth.utils.StringFieldJsonAdapter

class SessionResponseForTokens(
        @JsonAdapter(StringFieldJsonAdapter::class)
        val accessToken: String,
        @JsonAdapter(StringFieldJsonAdapter::class)
        val oid: String,
        val error: Error
)
