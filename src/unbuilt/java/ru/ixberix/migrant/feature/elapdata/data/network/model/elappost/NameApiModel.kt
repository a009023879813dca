package ru.ixberix.migrant.feature.elapdata.data.network.model.elappost

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON key middleName maps to patronomyc, the only field that may be null; missing keys decode as
 * empty strings.
 */
@Serializable
data class NameApiModel(
    val lastName: String = "",
    val firstName: String = "",
    @SerialName("middleName") val patronomyc: String? = "",
) {
    companion object {
        val EMPTY = NameApiModel("", "", "")

        class Builder {
            var lastName = ""
            var firstName = ""
            var patronomyc = ""

            fun build() = NameApiModel(
                lastName = lastName,
                firstName = firstName,
                patronomyc = patronomyc,
            )
        }
    }
}
