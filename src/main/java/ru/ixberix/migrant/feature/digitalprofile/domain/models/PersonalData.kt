/*
 * Text fields default to empty strings rather than null; only id defaults to null.
 */
package ru.ixberix.migrant.feature.digitalprofile.domain.models

data class PersonalData(
    val id: Long? = null,
    val fio: String = "",
    val birthday: String = "",
    val citizenship: String = "",
    val birthPlace: String = "",
    val gender: String = ""
)
