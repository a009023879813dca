/*
 * Builds the registration request from personal data and a document, turning country ids into
 * codes through a lookup map and nesting the mapped document.
 */
package ru.ixberix.migrant.feature.registration.domain.mappers

import ru.ixberix.migrant.feature.registration.domain.models.DocumentInfoDomainModel
import ru.ixberix.migrant.feature.registration.domain.models.PersonalInfoDomainModel
import ru.ixberix.migrant.feature.registration.network.SendRegistrationDataApiModel

/**
 * A country id missing from countryCodes yields an empty string; the arguments are positional, so
 * their order must match the constructor's.
 */
fun PersonalInfoDomainModel.toApiModel(
    document: DocumentInfoDomainModel,
    snils: String?,
    countryCodes: Map<String?, String?>,
): SendRegistrationDataApiModel {
    // Arguments: snils, document, surname, name, patronymic, birth date, gender, citizenship country code, email
    return SendRegistrationDataApiModel(
        snils,
        document.toApiModel(countryCodes[document.dulCountryId] ?: ""),
        surname,
        this.name,
        patronymic,
        birthDay.formatDate() ?: "",
        gender.toApiData(),
        countryCodes[document.citizenshipCountryId] ?: "",
        email,
    )
}
