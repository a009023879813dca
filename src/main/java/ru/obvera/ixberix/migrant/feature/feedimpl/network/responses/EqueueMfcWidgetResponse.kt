/*
 * Describes a widget parsed by Gson: title, subtitle, an icon named for Android and a text button.
 * Every field is nullable, so missing keys leave null.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses

import com.google.gson.annotations.SerializedName

data class EqueueMfcWidgetResponse(
    @SerializedName("title")
    val title: String?,
    @SerializedName("subTitle")
    val subTitle: String?,
    @SerializedName("icon")
    val icon: Icon?,
    @SerializedName("textButton")
    val button: TextButton?
){
    data class Icon(
        @SerializedName("nameAndroid")
        val nameAndroid: String?
    )

    data class Action(
        @SerializedName("url")
        val url: String?
    )

    /**
     * The button has a position and a title, and its actions list lets it carry several URLs, one
     * or none.
     */
    data class TextButton(
        @SerializedName("position")
        val position: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("actions")
        val actions: List<Action>?
    )
}
