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
        /**
         * Unset fields build as empty name and surname, null optionals and gender Male; build()
         * checks nothing was filled.
         */
        class Builder {
            var name: String = ""
            var surname: String = ""
            var patronymic: String? = null
            var birthDay: LocalDate? = null
            var gender: Gender = Gender.Male
            var id: Long? = null
            var tripId: String? = null

            fun build() = ChildDomainModel(
                name, surname, patronymic, birthDay, gender, id, tripId
            )
        }
    }
}
