/*
 * Contact kinds for kotlinx.serialization, where SerialName sets the JSON code that the type
 * property repeats.
 */
package ru.ixberix.migrant.data.profile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ContactTypeApi(val type: String) {
    /**
     * Without SerialName, NONE encodes as its constant name, which equals its type.
     */
    NONE("NONE"),

    @SerialName("PHN")
    HOME_PHONE(type = "PHN"),

    @SerialName("EML")
    EMAIL(type = "EML"),

    @SerialName("MBT")
    MOBILE(type = "MBT"),

    @SerialName("CEM")
    WORK_EMAIL(type = "CEM"),

    @SerialName("CPH")
    WORK_PHONE(type = "CPH")
}
