/*
 * Loads the user's personal record, copies it into ProfilePrefs and builds a keyed map of passport
 * display items. It also turns an edited passport form into a save request. getPassport calls the
 * load use case and returns PassportError if that call fails. On success it writes the prefs
 * first, then resolves the dictionary titles and fills the map. Names come from the FID_DOC
 * document only when that document has both a first and a last name; otherwise they come from the
 * personal record. Gender is converted between the Gender enum, the long keys and the short keys.
 */
package ru.ixberix.migrant.feature.passport.data.interactor

import javax.inject.Inject

import kotlinx.datetime.format

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.prefs.model.DocumentDomainModel
import ru.ixberix.migrant.data.prefs.profile.model.Gender
import ru.ixberix.migrant.data.profile.model.ContactTypeApi
import ru.ixberix.migrant.data.profile.model.ContactsApiModel
import ru.ixberix.migrant.data.profile.model.DocumentType
import ru.ixberix.migrant.data.profile.model.PersonalDocumentApiModel
import ru.ixberix.migrant.data.profile.model.PersonalResponseApiModel
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor
import ru.ixberix.migrant.feature.passport.data.model.PassportDataForSaveApiModel
import ru.ixberix.migrant.feature.passport.data.model.PassportDataModel
import ru.ixberix.migrant.feature.passport.data.model.PassportItems
import ru.ixberix.migrant.feature.passport.data.usecase.GetPassportDataUseCase
import ru.ixberix.migrant.feature.passport.data.usecase.SavePassportDataUseCase
import ru.ixberix.migrant.feature.passport.ui.editPassport.PassportInfoForm
import ru.ixberix.migrant.utils.DDMMYYYYFormat

class PassportInteractor @Inject constructor(
    private val getPassportDataUseCase: GetPassportDataUseCase,
    private val dictionariesInteractor: DictionariesInteractor,
    private val savePassportDataUseCase: SavePassportDataUseCase,
    private val profilePrefs: ProfilePrefs
) {

    /**
     * Long gender keys are used in the display map and in form values. Short keys are sent in the
     * save request.
     */
    companion object {
        val logger = logging("PassportInteractor")

        const val FEMALE_KEY = "female"
        const val MALE_KEY = "male"
        const val MALE_SHORT_KEY = "M"
        const val FEMALE_SHORT_KEY = "F"
    }

    /**
     * Name fields, account level, gender, birth place and birth date are written only when a value
     * is present, so earlier stored values survive when one is missing. Snils, inn, email and
     * phone become empty strings when missing, and foreignDocument is cleared when there is no
     * FID_DOC document.
     */
    private fun updatePrefsWithPersonalData(personal: PersonalResponseApiModel) {

        fun setUserName(name: String) {
            profilePrefs.userName = name
        }

        fun setUserPatronymic(name: String) {
            profilePrefs.userPatronymic = name
        }

        fun setUserSurname(name: String) {
            profilePrefs.userSurname = name
        }

        // The also block picks the names, but it returns the found document itself, so fidDocument
        // can be reused further down.
        val fidDocument = personal.documents.elements.firstOrNull {
            it.type == DocumentType.FID_DOC
        }.also { document ->

            // Names are taken from the foreign document only when it has both first and last name
            val bindDocument = document != null
                    && !document.firstName.isNullOrBlank()
                    && !document.lastName.isNullOrBlank()

            // Each Triple pairs a personal-record getter with the matching document getter and a
            // prefs setter.
            listOf(
                Triple(personal::firstName, { document?.firstName }, ::setUserName),
                Triple(personal::middleName, { document?.middleName }, ::setUserPatronymic),
                Triple(personal::lastName, { document?.lastName }, ::setUserSurname)
            ).forEach {
                // When bound, the document value is used as is, and only personal-record values
                // are filtered for blanks. For example, a bound document with a null middle name
                // writes nothing, so the stored patronymic keeps its old value.
                val input = if (bindDocument) it.second() else it.first.get()?.takeIf {
                        i -> i.isNotBlank()
                }
                input?.let { name ->
                    it.third.invoke(name)
                }
            }
        }
        personal.regCtxCfmSte?.let { profilePrefs.accountLevel = it }
        personal.gender?.let { profilePrefs.userGender = it }
        personal.birthPlace?.let { profilePrefs.userBirthPlace = it }
        personal.birthDate?.let { profilePrefs.userBirthDate = it }
        profilePrefs.citizenship = personal.citizenship
        profilePrefs.snils = personal.snils.orEmpty()
        profilePrefs.inn = personal.inn.orEmpty()

        // Clearing the pref when there is no FID_DOC document keeps an earlier document from
        // lingering.
        fidDocument?.let { document ->
            profilePrefs.foreignDocument = document.toDocumentModelDomain()
        } ?: run { profilePrefs.foreignDocument = null }

        profilePrefs.trusted = personal.trusted
        profilePrefs.age = personal.age
        profilePrefs.email = personal.contacts?.getEmail().orEmpty()
        profilePrefs.mobilePhone = personal.contacts?.getPhone().orEmpty()
    }

    private fun PersonalDocumentApiModel.toDocumentModelDomain() = DocumentDomainModel(
        id = id,
        series = series,
        number = number,
        issueDate = issueDate,
        expireDate = expireDate,
        issuedBy = issuedBy,
        firstName = firstName,
        lastName = lastName,
        middleName = middleName
    )

    /**
     * Returns the first EMAIL entry's value, or null when elements is null or has no such entry.
     */
    fun ContactsApiModel.getEmail() = elements?.firstOrNull {
        it.type == ContactTypeApi.EMAIL
    }?.value

    fun ContactsApiModel.getPhone() = elements?.firstOrNull {
        it.type == ContactTypeApi.MOBILE
    }?.value

    /**
     * The return inside the inline onFailure lambda exits getPassport itself with PassportError.
     */
    suspend fun getPassport(): PassportDataModel {
        val response = getPassportDataUseCase()

        response.onFailure {
            logger.error { "Load data error: $it" }
            return PassportDataModel.PassportError
        }

        // Prefs are updated before the dictionary lookups and the document check, so they are
        // stored even when a later step returns PassportError.
        response.onSuccess {
            updatePrefsWithPersonalData(it)
        }

        // This cannot throw, because the failure case has already returned.
        val personalData = response.getOrThrow()
        val passportDocument: PersonalDocumentApiModel? = personalData.documents.elements.firstOrNull { it.type == DocumentType.FID_DOC }
        // A failure in either dictionary lookup aborts the whole load. A null issuedBy is looked
        // up as an empty string.
        val citizenshipTitle = dictionariesInteractor.getCitizenshipTitle(personalData.citizenship).getOrElse { return PassportDataModel.PassportError }
        val countryIssuedTitle = dictionariesInteractor.getCountryIssuedTitle(passportDocument?.issuedBy ?: "").getOrElse { return PassportDataModel.PassportError }

        val itemsMap = mutableMapOf<PassportItems, String>()

        // A missing FID_DOC document yields PassportError even though both dictionary lookups have
        // already run.
        if (passportDocument != null) {

            passportDocument.series?.let {
                itemsMap[PassportItems.Series] = it
            }

            passportDocument.number?.let {
                itemsMap[PassportItems.Number] = it
            }
        } else {
            return PassportDataModel.PassportError
        }

        // The same name rule as in the prefs update applies here. With a bound document that has
        // no middle name, the MiddleName entry is left out of the map.
        run {
            val fidDocument = personalData.documents.elements.firstOrNull {
                it.type == DocumentType.FID_DOC
            }
            val bindDocument = fidDocument != null
                    && !fidDocument.lastName.isNullOrBlank()
                    && !fidDocument.firstName.isNullOrBlank()

            listOf(
                Triple(PassportItems.LastName, { fidDocument?.lastName }, { personalData.lastName }),
                Triple(PassportItems.FirstName, { fidDocument?.firstName }, { personalData.firstName }),
                Triple(PassportItems.MiddleName, { fidDocument?.middleName }, { personalData.middleName })
            ).forEach {
                val input = if (bindDocument) it.second() else it.third()?.takeIf { i -> i.isNotBlank() }

                input?.let { name ->
                    itemsMap[it.first] = name
                }
            }
        }

        personalData.birthDate?.let {
            itemsMap[PassportItems.BirthDate] = String.format(it, DDMMYYYYFormat())
        }

        personalData.gender?.let {
            // A Gender value other than M or F is shown as an empty string.
            itemsMap[PassportItems.Gender] = it.toGender()
        }

        // passportDocument is smart-cast to non-null here, because the null case returned above.
        passportDocument.issueDate?.let {
            itemsMap[PassportItems.IssueDate] = it.format(DDMMYYYYFormat())
        }

        passportDocument.expireDate?.let {
            itemsMap[PassportItems.ExpiryDate] = it.format(DDMMYYYYFormat())
        }

        // A blank dictionary title falls back to the raw issuedBy value, and then to an empty
        // string if that is null.
        val issuedBy = countryIssuedTitle.ifBlank {
            passportDocument.issuedBy ?: ""
        }

        itemsMap[PassportItems.IssuedBy] = issuedBy
        // Divider carries no data; its presence in the map is what matters.
        itemsMap[PassportItems.Divider] = ""
        itemsMap[PassportItems.Citizenship] = citizenshipTitle

        personalData.birthPlace?.let {
            itemsMap[PassportItems.BirthPlace] = it
        }

        // mutableMapOf keeps insertion order, so items come out in the order they were added
        // above.
        return PassportDataModel.PassportData(itemsMap)
    }

    /**
     * A null id is looked up as an empty string. The same holds for getCountryIssuedTitle.
     */
    suspend fun getCitizenshipTitle(citizenship: String?) =
        dictionariesInteractor.getCitizenshipTitleFromId(citizenship ?: "")

    suspend fun getCountryIssuedTitle(country: String?) =
        dictionariesInteractor.getCountryIssuedTitleFromId(country ?: "")

    /**
     * Each form field is copied onto the builder. Keys without a branch, such as Divider and
     * ExpiryDate, are skipped, and a field missing from the form leaves its builder property
     * unset.
     */
    suspend fun savePassport(passport: PassportInfoForm): Result<Unit> {

        val passportDataApiModelBuilder = PassportDataForSaveApiModel.Builder()

        passport.fields.forEach { (key, values) ->
            when(key) {
                PassportItems.Series -> passportDataApiModelBuilder.series = values.value
                PassportItems.Number -> passportDataApiModelBuilder.number = values.value
                PassportItems.LastName -> passportDataApiModelBuilder.lastName = values.value
                PassportItems.FirstName -> passportDataApiModelBuilder.firstName = values.value
                PassportItems.MiddleName -> passportDataApiModelBuilder.middleName = values.value
                PassportItems.BirthDate -> passportDataApiModelBuilder.birthDate = values.value
                // For example, "male" becomes "M", and any unrecognised value becomes an empty
                // string.
                PassportItems.Gender -> passportDataApiModelBuilder.gender = values.value.mapGender()
                PassportItems.IssueDate -> passportDataApiModelBuilder.issueDate = values.value
                PassportItems.IssuedBy -> passportDataApiModelBuilder.issuedBy = values.value
                PassportItems.Citizenship -> passportDataApiModelBuilder.citizenship = values.value
                PassportItems.BirthPlace -> passportDataApiModelBuilder.birthPlace = values.value
                else -> {}
            }
        }
        // The document type is fixed to FID_DOC no matter what the form contains.
        passportDataApiModelBuilder.type = "FID_DOC"
        return savePassportDataUseCase(passportDataApiModelBuilder.build())
    }

    /**
     * Only the two long keys are recognised; anything else maps to an empty string instead of
     * failing.
     */
    private fun String.mapGender() = when (this) {
        MALE_KEY -> MALE_SHORT_KEY
        FEMALE_KEY -> FEMALE_SHORT_KEY
        else -> ""
    }

    /**
     * Turns the profile Gender back into the long key shown in the display map.
     */
    private fun Gender.toGender() = when (this) {
        Gender.M -> MALE_KEY
        Gender.F -> FEMALE_KEY
        else -> ""
    }
}
