package ru.ixberix.migrant.data.prefs

import kotlinx.coroutines.flow.Flow

import ru.ixberix.migrant.data.prefs.model.DocumentDomainModel
import ru.ixberix.migrant.data.prefs.model.Role
import ru.ixberix.migrant.data.prefs.profile.model.AccountLevelStatus
import ru.ixberix.migrant.data.prefs.profile.model.Gender
import ru.ixberix.migrant.data.prefs.profile.model.RegCtxCfmSte

/**
 * Хранилище данных профиля пользователя
 */
interface ProfilePrefs {

    /** Имя пользователи */
    var userName: String

    /** Фамилия пользователи */
    var userSurname: String

    /** Отчество пользователи */
    var userPatronymic: String

    /** Место рождения пользователи */
    var userBirthPlace: String

    /** Пол пользователи */
    var userGender: Gender

    /** Дата рождения пользователи */
    var userBirthDate: String

    /** Гражданство */
    var citizenship: String

    /** Паспортные данные */
    var foreignDocument: DocumentDomainModel?

    /** Роль пользователя */
    var role: Role

    /** Trusted */
    var trusted: Boolean

    /** Современный формат, Уровень учетной записи */
    var accountLevel: RegCtxCfmSte

    /** Старый формат. Статус подтверждения учетной записи */
    var accountLevelDetail: AccountLevelStatus

    /** oid пользователя в ЕСИА */
    var esiaOid: String

    /** Статус подтверждения электронной почты */
    var isEmailVerified: Boolean

    /** Электронная почта пользователя */
    var email: String

    /** Номер телефона пользователя */
    var mobilePhone: String

    /** Числовое значение возраста пользователя */
    var age: Int

    /** СНИЛС */
    var snils: String

    /** ИНН */
    var inn: String

    val squareAvatarUrlFlow: Flow<String?>

    /** Очищает пользователскую информацию */
    fun clearProfileInfo()

    /**
     * URL квадратного аватара пользователя
     */
    var squareAvatarUrl: String

}
