/*
 * Serializable contact model with a required email and a nullable phone, plus a mutable nested
 * Builder that assembles one.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model.elappost

import kotlinx.serialization.Serializable

@Serializable
data class ContactApiModel(
    val email: String,
    val phone: String?,
) {
    companion object {
        class Builder {
            var email: String = ""
            var phone: String? = null

            /**
             * Copies the current field values; if none were set, email is empty and phone is null.
             */
            fun build(): ContactApiModel {
                return ContactApiModel(
                    email = email,
                    phone = phone,
                )
            }
        }
    }
}
