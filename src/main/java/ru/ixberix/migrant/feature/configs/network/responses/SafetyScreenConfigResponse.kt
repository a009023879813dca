/*
 * Gson shape of the safety screen JSON: the object under the "android" key carries a nullable
 * title and text.
 */
package ru.ixberix.migrant.feature.configs.network.responses

import com.google.gson.annotations.SerializedName

class SafetyScreenConfigResponse(
    @SerializedName("android")
    val config: AndroidConfig
) {

    class AndroidConfig(
        @SerializedName("title")
        val title: String?,
        @SerializedName("text")
        val text: String?,
    )
}
