/*
 * Holds a person's name for JSON, with the lastName property read from and written to the
 * "secondName" key; the Builder starts every field as an empty string.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model.archived_elaps

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ArchivedNameApiModel(
    @SerialName("secondName")
    val lastName: String,
    @SerialName("firstName")
    val firstName: String,
    @SerialName("middleName")
    val patronomyc: String
) {
    companion object {
        class Builder() {
            var lastName: String = ""
            var firstName: String = ""
            var patronomyc: String = ""
            fun build() = ArchivedNameApiModel(lastName, firstName, patronomyc)
        }

        /**
         * Built once with all three fields empty.
         */
        val EMPTY = Builder().build()
    }
}
