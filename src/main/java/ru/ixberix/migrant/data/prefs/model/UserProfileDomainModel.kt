/*
 * Models a user profile with identity, contact, citizenship and tax fields, an account level, and
 * an optional foreign document.
 */
package ru.ixberix.migrant.data.prefs.model

import kotlinx.datetime.LocalDate
import ru.ixberix.migrant.data.prefs.profile.model.Gender

/**
 * Plain class, so equality is by reference and there is no copy(); only foreignDocument can be
 * reassigned.
 */
class UserProfileDomainModel(
    val esiaOid: String,
    val accountLevel: AccountLevelDomainModel,
    val accountLevelText: String,
    val firstName: String,
    val surname: String,
    val patronymic: String,
    val birthDay: LocalDate,
    val email: String,
    val gender: Gender,
    val phone: String,
    val squareAvatarUrl: String,
    val citizenship: String,
    val birthPlace: String,
    val snils: String,
    val inn: String,
    var foreignDocument: DocumentDomainModel?
)
