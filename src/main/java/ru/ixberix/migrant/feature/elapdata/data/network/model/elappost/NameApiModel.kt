/*
 * Holds a person's name for serialization, with the third part sent under the JSON key middleName.
 * Models come from the constructor, the EMPTY constant or the companion builder, whose setters
 * fill private fields that build then copies in.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model.elappost

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NameApiModel(
    val lastName: String = "",
    val firstName: String = "",
    @SerialName("middleName") val patronomyc: String? = "",
) {
    companion object {
        /**
         * Same values as the default constructor: all three parts empty, none null.
         */
        val EMPTY = NameApiModel("", "", "")

        /**
         * Runs action on a fresh Builder and builds the model; unset parts stay empty strings.
         */
        fun builder(action: Builder.() -> Unit): NameApiModel = Builder().apply(action).build()

        class Builder {
            private var lastName: String = ""
            private var firstName: String = ""
            // Non-null here, so a built model never has a null middle name, though decoded JSON
            // may.
            private var patronomyc: String = ""

            fun build() = NameApiModel(
                lastName = lastName,
                firstName = firstName,
                patronomyc = patronomyc,
            )

            fun setLastName(value: String) {
                lastName = value
            }
            fun setFirstName(value: String) {
                firstName = value
            }
            fun setPatronomyc(value: String) {
                patronomyc = value
            }
        }
    }
}
