/*
 * Holds a child's personal details. A mutable builder collects the fields through separate setter
 * calls and then builds the immutable model. The id and tripId fields may stay null.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

import kotlinx.datetime.LocalDate

data class ChildDomainModel(
    val name: String,
    val surname: String,
    val patronymic: String?,
    val birthDay: LocalDate?,
    val gender: Gender,
    val id: Long?,
    val tripId: String?
) {

    companion object {
        class Builder {
            private var name: String = ""
            private var surname: String = ""
            private var patronymic: String? = null
            private var birthDay: LocalDate? = null
            /**
             * Gender defaults to Male, so a builder that never calls setGender yields a Male
             * child.
             */
            private var gender: Gender = Gender.Male
            private var id: Long? = null
            private var tripId: String? = null

            /**
             * Each call copies the current builder values into a new model, and the builder can
             * still be changed afterward.
             */
            fun build() = ChildDomainModel(
                name, surname, patronymic, birthDay, gender, id, tripId
            )

            fun setName(value: String) {
                name = value
            }
            fun setSurname(value: String) {
                surname = value
            }
            fun setPatronymic(value: String?) {
                patronymic = value
            }
            fun setBirthDay(value: LocalDate?) {
                birthDay = value
            }
            fun setGender(value: Gender) {
                gender = value
            }
            fun setId(value: Long?) {
                id = value
            }
            fun setTripId(value: String?) {
                tripId = value
            }
        }
    }
}
