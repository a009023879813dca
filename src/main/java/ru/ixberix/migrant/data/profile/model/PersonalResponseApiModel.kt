/*
 * Holds a user's personal profile decoded from a serialized response: name parts, birth data,
 * citizenship, documents and contacts. Two values are derived from the stored strings: a display
 * name and an age in whole years, both recomputed on every call.
 */
package ru.ixberix.migrant.data.profile.model

import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.periodUntil
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.Serializable
import ru.ixberix.migrant.data.prefs.profile.model.Gender
import ru.ixberix.migrant.data.prefs.profile.model.RegCtxCfmSte
import ru.ixberix.migrant.utils.DDMMYYYYFormat

@Serializable
data class PersonalResponseApiModel(

    val avatarUuid: String? = null,                                            // Идентификатор аватарки пользователя
    val birthDate: String? = null,                                             // Дата рождения
    val birthPlace: String? = null,                                            // Место рождения
    val firstName: String?,                                              // Имя пользователя
    val gender: Gender? = null,                                            // Пол
    val lastName: String?,                                               // Фамилия пользователя
    val middleName: String? = null,                                            // Отчество пользователя
    val regCtxCfmSte: RegCtxCfmSte? = null,                                        // Статус подтверждения профиля
    val trusted: Boolean,
    val citizenship: String,
    val snils: String? = null,
    val inn: String? = null,
    val documents: PersonalDocumentsApiModel,
    val contacts: ContactsApiModel?
) {
    /**
     * Each present name part is followed by a space, so the result ends with one, e.g. "Ivanov
     * Ivan " when middleName is null; all parts null gives an empty string.
     */
    fun getFullName() = buildString {
        append(lastName?.let { "$it " } ?: "")
        append(firstName?.let { "$it " } ?: "")
        append(middleName?.let { "$it " } ?: "")
    }

    /**
     * Returns null when birthDate is null; a non-null string that does not fit DDMMYYYYFormat
     * makes parse throw, and that propagates out of age.
     */
    private fun birthDateAsLocalDate() = birthDate?.let {
        LocalDate.parse(birthDate, DDMMYYYYFormat())
    }

    /**
     * Counts whole years up to today's date in the system time zone, e.g. born 15.06.2000 with
     * today 14.06.2024 gives 23. A null birthDate yields 0, the same value as a birth this year.
     */
    val age: Int
        get() = birthDateAsLocalDate()?.run {
            this.periodUntil(
                Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
            ).years
        } ?: 0
}
