package ru.ixberix.migrant.feature.auth.domain.mapping

import kotlinx.datetime.LocalDate
import kotlinx.datetime.toKotlinLocalDate

import ru.ixberix.migrant.core.validations.base.parseDDMMYYYYWithDots
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.prefs.model.UserProfileDomainModel

/**
 * Builds the domain profile from prefs. A birth date the dotted day-month-year parser rejects
 * falls back to epoch day 0 (1970-01-01), so birthDay is never null.
 */
public fun ProfilePrefs.toUserProfileDomainModel(): UserProfileDomainModel {
    return UserProfileDomainModel(
        esiaOid = esiaOid,
        accountLevel = accountLevel.toAccountLevelDomainModel(),
        accountLevelText = accountLevel.getAccountLvlText(),
        firstName = userName,
        surname = userSurname,
        patronymic = userPatronymic,
        birthDay = userBirthDate.parseDDMMYYYYWithDots()?.toKotlinLocalDate() ?: LocalDate.fromEpochDays(0),
        email = email,
        gender = userGender,
        phone = mobilePhone,
        squareAvatarUrl = squareAvatarUrl,
        foreignDocument = foreignDocument,
        citizenship = citizenship,
        birthPlace = userBirthPlace,
        snils = snils,
        inn = inn
    )
}
