/*
 * Contact kinds for Gson, where each SerializedName sets the JSON code and the type property
 * repeats that same code.
 */
package ru.ixberix.migrant.data.profile.model

import com.google.gson.annotations.SerializedName

enum class ContactType(val type: String) {
    @SerializedName("NONE")
    NONE("NONE"),

    @SerializedName("PHN")
    HOME_PHONE(type = "PHN"),

    @SerializedName("EML")
    EMAIL(type = "EML"),

    @SerializedName("MBT")
    MOBILE(type = "MBT"),


    @SerializedName("CEM")
    WORK_EMAIL(type = "CEM"),

    @SerializedName("CPH")
    WORK_PHONE(type = "CPH")
}
