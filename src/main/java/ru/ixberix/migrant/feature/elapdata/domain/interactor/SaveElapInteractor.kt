/*
 * Builds a trip form from local storage, sends it to the server and tracks change hashes for that
 * form. runSaveElap loads the normalized form items, the children with their documents and the
 * user profile, then collects dictionary and citizenship ids. It resolves those ids through two
 * dictionary lookups and feeds everything into ElapPostApiModelBuilder. The built model is posted,
 * reported as analytics conditions, and then the local copy is cleared under the server id. The
 * edit-flow methods (startEditTrip, cancelLastChanges, commitLastChanges, deleteChild) copy or
 * commit selected items and recompute the form hash through elapInteractor.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.datetime.LocalDate

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.network.error.ApiException
import ru.ixberix.migrant.data.prefs.model.UserProfileDomainModel
import ru.ixberix.migrant.feature.auth.usecase.LoadPersonalDataUseCase
import ru.ixberix.migrant.feature.elapdata.data.network.mapping.ElapPostApiModelBuilder
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ElapPostApiModel
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.DictionaryLangItem
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildBirthCertDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildOtherDocDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildPassportDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.elapdata.domain.models.Gender
import ru.ixberix.migrant.feature.elapdata.domain.models.UserDocumentDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.UserDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.usecase.CleanLocalElapUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.CommitLastChangesUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.CopyElapDataToSelectedItemsUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.CreateNewElapIdUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.DeleteChildDocUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.DeleteChildUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.GetFullChildrensUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadCitizenshipDictionaryItemsUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadDictionaryItemsUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadNormalizedElapUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.SaveRemoteElapUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.UpdateElapHashCodeUseCase
import ru.ixberix.migrant.ui_components.common.extentions.ifEmptyOrNull
import ru.ixberix.migrant.utils.asError
import ru.ixberix.migrant.utils.asSuccess
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.AnalyticsUtils
import ru.obvera.analytics.AnalyticsUtilsDelegate
import ru.obvera.analytics.metrics.RuidElapMetrics

/**
 * Собирает анкету из локальных данных, отправляет её на сервер
 * и управляет хэш-кодами изменений анкеты.
 */
@Singleton
class SaveElapInteractor @Inject constructor(
    val loadNormalizedElap: LoadNormalizedElapUseCase,
    val loadChildrens: GetFullChildrensUseCase,
    val loadDictionaryItems: LoadDictionaryItemsUseCase,
    val loadCitizenshipDictionaryItems: LoadCitizenshipDictionaryItemsUseCase,
    val saveRemoteElap: SaveRemoteElapUseCase,
    val clearLocalElap: CleanLocalElapUseCase,
    val loadPersonalDataUseCase: LoadPersonalDataUseCase,
    val copyElapDataToSelectedItems: CopyElapDataToSelectedItemsUseCase,
    val updateElapHashCode: UpdateElapHashCodeUseCase,
    val commitLastChangesUseCase: CommitLastChangesUseCase,
    private val createNewElapIdUseCase: CreateNewElapIdUseCase,
    val elapInteractor: ElapInteractor,
    private val deleteChildUseCase: DeleteChildUseCase,
    private val deleteChildDoc: DeleteChildDocUseCase,
    analyticsManager: AnalyticsManager
) : AnalyticsUtilsDelegate by AnalyticsUtils(analyticsManager) {

    /**
     * Delegates straight to the use case and returns its result unchanged.
     */
    suspend fun createNewElapId(): Result<String> = createNewElapIdUseCase()

    /**
     * Logs every failure from runSaveElap. An HTTP 400 server error is converted by
     * toElapSaveError into a failed Result. Any other exception is passed on as it is. A success
     * returns the server id untouched.
     */
    suspend fun saveElap(id: String?, loadPrnsFromRemote: Boolean = true): Result<String> {
        val result = runSaveElap(id, loadPrnsFromRemote)
        val e = result.exceptionOrNull() ?: return result
        logger.error(e) {
            "error in save elap interactor"
        }
        return if (e is ApiException.ServerError && e.httpCode == 400) {
            e.toElapSaveError().asError()
        } else {
            Result.failure(e)
        }
    }


    /**
     * Each step returns early with the first failure it meets, so later loads and the network call
     * never run after an earlier error. Info is filled one field at a time through copy.
     */
    private suspend fun runSaveElap(
        id: String?,
        loadPrnsFromRemote: Boolean
    ): Result<String> {
        // Example: an id of "   " becomes null, so the loads and the builder get null instead of a
        // blank string.
        val etaId = id?.ifBlank { null } // пустой id передаётся как null
        var info = Info()
        val elapList = loadNormalizedElap(etaId).getOrElse { return Result.failure(it) }
        info = info.copy(elapList = elapList)

        val elapChildrens = loadChildrens(etaId).getOrElse { return Result.failure(it) }
        info = info.copy(childList = elapChildrens)
        val userInfo =
            loadPersonalDataUseCase(loadPrnsFromRemote).getOrElse {
                return Result.failure(
                    it
                )
            }
        info = info.copy(userInfo = userInfo.toUserDomainModel())
        // The document model is null when the profile has no foreign document, and setUserDoc then
        // receives null.
        info = info.copy(userDoc = userInfo.toUserDocumentDomainModel())

        // The first part holds the form values grouped by ElapItem. The second part holds the
        // children's nationality ids, which go to the separate citizenship dictionary.
        val itemsMap = extractItemsIds(info)
        val items = loadItemsFromDictionary(
            itemsMap.first,
            ""
        ).getOrElse { return Result.failure(it) }
        info = info.copy(dict = items)

        val citizenship = loadItemsFromCitizenshipDictionary(
            itemsMap.second
        ).getOrElse { return Result.failure(it) }
        info = info.copy(citizenshipDict = citizenship)

        val elapPostApiModel = ElapPostApiModelBuilder()

        elapPostApiModel.setEtaId(etaId)
        // Null lists from Info are passed as empty lists, so the builder always gets non-null
        // collections for these fields.
        elapPostApiModel.setElapList(info.elapList.orEmpty())
        elapPostApiModel.setChildList(info.childList.orEmpty())
        elapPostApiModel.setDict(info.dict.orEmpty())
        elapPostApiModel.setUserInfo(info.userInfo)
        elapPostApiModel.setUserDoc(info.userDoc)
        elapPostApiModel.setCitizeshipDict(info.citizenshipDict.orEmpty())

        // build is wrapped in runCatching, so an exception thrown while building becomes a failed
        // Result and still passes through saveElap's logging and error mapping.
        val model = runCatching { elapPostApiModel.build() }.getOrElse { return Result.failure(it) }

        val remoteId = saveRemoteElap(model).getOrElse { return Result.failure(it) }
        // Metrics are reported only after the server accepted the model. The local form is cleared
        // under the returned remoteId, and that id is what the caller receives.
        reportConditions(model)
        clearLocalElap(remoteId)

        return remoteId.asSuccess()
    }

    /**
     * Sends one metric per filled condition. A missing departure or birth country is reported with
     * an empty name. Each visited region is reported separately, and the children count is sent
     * even when it is zero.
     */
    private fun reportConditions(model: ElapPostApiModel?) {
        model ?: return
        RuidElapMetrics.conditionDepartureCountry(model.departureCountry?.nameEn ?: "").report()
        RuidElapMetrics.conditionBirthCountry(model.birthPlace?.birthCountry?.name ?: "").report()
        model.regionVisit.map { it.nameEn }.forEach {
            RuidElapMetrics.conditionRegionVisit(it).report()
        }
        RuidElapMetrics.conditionEntryPurpose(model.entryPurpose.nameEn).report()
        RuidElapMetrics.eventKidInElap(model.childrenInfo.size).report()
        // For each child, the document type name tags the per-document metrics. The middle-name,
        // series, issue-date and citizenship metrics fire only when those values are present and
        // non-empty.
        model.childrenInfo.forEach { child ->
            val nameEn = child.identityDocument.docType.nameEn
            RuidElapMetrics.conditionKidDoc(nameEn).report()
            if (!child.nameLatin.patronomyc.isNullOrEmpty()) {
                RuidElapMetrics.conditionChooseMiddleName().report()
            }
            if (!child.identityDocument.series.isNullOrEmpty()) {
                RuidElapMetrics.conditionKidSeriesDoc(nameEn).report()
            }
            if (child.identityDocument.issueDate != null) {
                RuidElapMetrics.conditionKidExpiredDate(nameEn).report()
            }
            child.citizenship?.nameEn?.let {
                if (it.isNotEmpty()) {
                    RuidElapMetrics.conditionKidCitizenship(it).report()
                }
            }
        }
    }

    /**
     * Deletes the child first and then its documents, stopping at the first failure. The trip's
     * hash is recomputed only after both deletions succeed.
     */
    suspend fun deleteChild(childId: Long, tripId: String?): Result<Unit> {
        deleteChildUseCase(childId).getOrElse { return Result.failure(it) }
        deleteChildDoc(childId).getOrElse { return Result.failure(it) }
        return recalculatElapHashCode(tripId)
    }

    /**
     * Takes the hash of the current form info and passes the same value for both hash arguments.
     * Only then does it copy the form data into the selected items. If loading or the hash update
     * fails, nothing is copied.
     */
    suspend fun startEditTrip(tripId: String?): Result<Unit> {
        val elap = elapInteractor.getElapInfo(tripId).getOrElse { return Result.failure(it) }
        val elapHashCode = elap.hashCode()
        updateElapHashCode(tripId, elapHashCode, elapHashCode)
            .getOrElse { return Result.failure(it) }
        return copyElapDataToSelectedItems(tripId)
    }

    /**
     * Copies the form data into the selected items again, the same call that startEditTrip makes,
     * without touching the hashes.
     */
    suspend fun cancelLastChanges(tripId: String?): Result<Unit> {
        return copyElapDataToSelectedItems(tripId)
    }

    /**
     * Commits first, so the recomputed hash reflects the committed data.
     */
    suspend fun commitLastChanges(tripId: String?): Result<Unit> {
        commitLastChangesUseCase(tripId).getOrElse { return Result.failure(it) }
        return recalculatElapHashCode(tripId)
    }

    /**
     * Passes null as the first hash argument and the freshly computed hash of the form info as the
     * second.
     */
    suspend fun recalculatElapHashCode(tripId: String?): Result<Unit> {
        val elap = elapInteractor.getElapInfo(tripId).getOrElse { return Result.failure(it) }
        return updateElapHashCode(tripId, null, elap.hashCode())
    }

    /**
     * Holds the data collected by runSaveElap. Every field starts as null and is set once its load
     * succeeds.
     */
    data class Info(
        val elapList: List<Pair<ElapItem, String>>? = null,
        val childList: List<Pair<ChildDomainModel, ChildDocumentDomainModel>>? = null,
        val dict: List<DictionaryLangItem>? = null,
        val citizenshipDict: List<DictionaryLangItem>? = null,
        val userInfo: UserDomainModel? = null,
        val userDoc: UserDocumentDomainModel? = null
    )

    /**
     * Each ElapItem key missing from the map becomes an empty list. A non-null nationality becomes
     * a one-item list, and a null one becomes an empty list.
     */
    private suspend fun loadItemsFromDictionary(
        items: Map<ElapItem, List<String>>,
        nationality: String?
    ): Result<List<DictionaryLangItem>> = loadDictionaryItems(
        LoadDictionaryItemsUseCase.Params(
            items[ElapItem.Regions].orEmpty(),
            items[ElapItem.Country].orEmpty(),
            items[ElapItem.Purpose].orEmpty(),
            items[ElapItem.BirthCountry].orEmpty(),
            nationality?.let { listOf(it) }.orEmpty()
        )
    )

    private suspend fun loadItemsFromCitizenshipDictionary(
        citizenshipIds: List<String>
    ): Result<List<DictionaryLangItem>> = loadCitizenshipDictionaryItems(citizenshipIds)

    /**
     * Groups values by item. Example: [(Regions, "a"), (Regions, "b"), (Country, "c")] gives
     * {Regions: [a, b], Country: [c]}.
     */
    private fun extractItemsIds(
        data: Info
    ): Pair<Map<ElapItem, List<String>>, List<String>> {
        val elapItems = buildMap<ElapItem, List<String>> {
            data.elapList?.forEach { (item, value) ->
                put(item, get(item).orEmpty() + value)
            }
        }

        // Reads the nationality from each of the three child document types. mapNotNull drops the
        // null ones, and a null child list yields an empty list.
        val citizenship = data.childList?.mapNotNull {
            val document = it.second
            when (document) {
                is ChildBirthCertDomainModel -> document.nationality
                is ChildOtherDocDomainModel -> document.nationality
                is ChildPassportDomainModel -> document.nationality
            }
        }.orEmpty()

        return Pair(
            elapItems,
            citizenship
        )
    }

    /**
     * Copies the profile fields one to one, with surname becoming lastName, and converts the
     * gender through toGender.
     */
    private fun UserProfileDomainModel.toUserDomainModel(): UserDomainModel {
        return UserDomainModel(
            birthDay = birthDay,
            gender = gender.toGender(),
            email = email,
            phone = phone,
            lastName = surname,
            firstName = firstName,
            patronymic = patronymic
        )
    }

    /**
     * Returns null when there is no foreign document. Otherwise missing series, number and issuer
     * become empty strings, and a missing issue date becomes epoch day 0. The first and last names
     * fall back to the profile's names when the document's are empty or null.
     */
    private fun UserProfileDomainModel.toUserDocumentDomainModel(): UserDocumentDomainModel? {
        foreignDocument ?: return null

        return UserDocumentDomainModel(
            series = foreignDocument?.series.orEmpty(),
            number = foreignDocument?.number.orEmpty(),
            issuedDate = foreignDocument?.issueDate ?: LocalDate.fromEpochDays(0),
            expiredDate = foreignDocument?.expireDate,
            issuedBy = foreignDocument?.issuedBy.orEmpty(),
            citizenship = citizenship,
            birthPlace = birthPlace,
            firstName = foreignDocument?.firstName.ifEmptyOrNull(firstName),
            lastName = foreignDocument?.lastName.ifEmptyOrNull(surname),
            middleName = foreignDocument?.run {

                // When the document lacks a first or last name, patronymic is used instead of the
                // document's middle name. Otherwise the document's middleName is used, with null
                // becoming an empty string.
                if (firstName.isNullOrEmpty() || lastName.isNullOrEmpty()) {
                    patronymic
                } else {
                    middleName.orEmpty()
                }
            } ?: patronymic
        )
    }

    /**
     * Maps M to Male and F to Female. Undefined also maps to Male.
     */
    private fun ru.ixberix.migrant.data.prefs.profile.model.Gender.toGender(): Gender {
        return when (this) {
            ru.ixberix.migrant.data.prefs.profile.model.Gender.M -> Gender.Male
            ru.ixberix.migrant.data.prefs.profile.model.Gender.F -> Gender.Female
            ru.ixberix.migrant.data.prefs.profile.model.Gender.Undefined -> Gender.Male
        }
    }

    companion object {
        /**
         * The shared logger that saveElap uses to record failures.
         */
        var logger: KmLog = logging("SaveElapInteractor")
    }
}
