/*
 * Holds one named attribute value; Gson fills code from either a "code" or "title" key.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class AddAttr(
    val value: String,
    @SerializedName(value = "code", alternate = ["title"])
    val code: String,
    val name: String
): java.io.Serializable
