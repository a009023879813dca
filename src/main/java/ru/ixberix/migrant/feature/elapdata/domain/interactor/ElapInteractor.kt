/*
 * Keeps the user's trip records (elaps) in sync between the remote service, local storage, the
 * dictionaries and the user's profile, and serves them to callers as Result values. Most reads
 * rebuild local storage from the remote list and then read it back, so what callers get always
 * comes from local storage, localized by the language current at call time. Steps are chained with
 * bind and andThenSuspend, and a failed step skips the steps after it. An extension at the end
 * maps one API trip record to the DTO that is stored locally.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.datetime.toKotlinLocalDate
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.core.localization.domain.LangCode
import ru.ixberix.migrant.core.validations.base.parseDDMMYYYYWithDots
import ru.ixberix.migrant.feature.auth.usecase.LoadPersonalDataUseCase
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapListDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.FinalScreenDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.usecase.CleanLocalElapUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.ClearLocalElapDataUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.DeleteAllLocalTripsUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.DeleteRemoteElapUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.GetElapDataUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.GetElapHashCodeUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.GetFullChildrensUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.GetSelectedElapData
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalElapItemsUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalTripDatesUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadRemoteElapsUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.SaveLocalChildrensUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.SaveLocalElapItemsUseCase
import ru.ixberix.migrant.feature.elapdata.domain.utils.ElapDateUtils
import ru.ixberix.migrant.utils.andThenSuspend
import ru.ixberix.migrant.utils.asSuccess
import ru.ixberix.migrant.utils.bind
import ru.ixberix.migrant.utils.recoveryBind
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ElapPostApiModel

/**
 * One shared instance holds no mutable state of its own, so the local tables are the only state
 * its methods share.
 */
@Singleton
class ElapInteractor @Inject constructor(
    private val langRepo: LanguageRepository,
    private val getSelectedElapData: GetSelectedElapData,
    private val deleteAllLocalTrips: DeleteAllLocalTripsUseCase,
    private val loadRemoteElaps: LoadRemoteElapsUseCase,
    private val saveLocalElap: SaveLocalElapItemsUseCase,
    private val saveLocalChildrens: SaveLocalChildrensUseCase,
    private val loadLocalElapsList: LoadLocalElapItemsUseCase,
    private val deleteRemoteTrip: DeleteRemoteElapUseCase,
    private val dictionariesInteractor: DictionariesInteractor,
    private val getChildrensAndDocs: GetFullChildrensUseCase,
    private val clearAllTables: ClearLocalElapDataUseCase,
    private val deleteLocalElap: CleanLocalElapUseCase,
    private val getElapDataUseCase: GetElapDataUseCase,
    private val getElapHashCodes: GetElapHashCodeUseCase,
    val loadPersonalDataUseCase: LoadPersonalDataUseCase,
    private val loadLocalTripDates: LoadLocalTripDatesUseCase,
) {
    /**
     * Read on every call rather than cached, so a language switch takes effect on the next load.
     */
    fun langCode() = langRepo.currentLanguage().langCode


    /**
     * After the remote delete, every local trip is wiped, not just the one with this id.
     */
    suspend fun deleteTrip(id: String): Result<Unit> {

        return deleteRemoteTrip(id).andThenSuspend {
            deleteAllLocalTrips()
        }
    }

    /**
     * Null, empty or whitespace-only ids all become null; any other id is trimmed, so " 42 " is
     * passed on as "42".
     */
    suspend fun deleteLocalTripInfo(id: String?): Result<Unit> {
        return if (id.isNullOrBlank())
            deleteLocalElap(null)
        else {
            deleteLocalElap(id.trim())
        }
    }

    suspend fun checkUserSnilsPresent(): Result<Boolean> {
        // The profile counts as having a SNILS only when the field is non-empty.
        return loadPersonalDataUseCase(true).map { it.snils.isNotEmpty() }
    }

    /**
     * Takes the first InDate entry of the trip's dates and parses it as dd.MM.yyyy; an unparsable
     * value or a null from checkEntryDate both give DiffResult.ERROR.
     */
    suspend fun checkExpressEntry(tripId: String?): Result<ElapDateUtils.DiffResult> {

        return loadLocalTripDates(tripId).map { list ->
            list.first { it.type == ElapItem.InDate }.value
                .parseDDMMYYYYWithDots()?.toKotlinLocalDate()?.let {
                    ElapDateUtils.checkEntryDate(it) ?: ElapDateUtils.DiffResult.ERROR
                } ?: ElapDateUtils.DiffResult.ERROR
        }
    }

    /**
     * The Boolean in the result says whether the profile has a foreign document; the list is read
     * from local storage, localized by langCode().
     */
    suspend fun loadElapsList(useLocalData: Boolean = false): Result<Pair<List<ElapListDomainModel>, Boolean>> {

        return loadPersonalDataUseCase(false).bind { profile ->

            if (profile.foreignDocument == null)
                // Without a foreign document nothing is loaded or stored, and this returns
                // straight from loadElapsList.
                return (emptyList<ElapListDomainModel>() to false).asSuccess()

            (if (!useLocalData) {
                // Fresh mode: local trips are deleted first, so the local read below sees only
                // what the remote load has just saved.
                deleteAllLocalTrips().bind {
                    loadAndSaveRemoteElaps().bind {
                        loadLocalElapsList(langCode(), false)
                    }
                }
            } else {
                // Local mode goes to the network only when nothing is stored locally, so an empty
                // local list triggers one remote load and one more read.
                loadLocalElapsList(langCode(), false).bind {
                    if (it.isEmpty()) {
                        loadAndSaveRemoteElaps().bind {
                            loadLocalElapsList(langCode(), false)
                        }
                    } else
                        it.asSuccess()
                }
            }).map { it to true }
        }
    }

    /**
     * The language is passed in explicitly here, while the other reads use langCode().
     */
    suspend fun loadRemoteData(langCode: LangCode): Result<List<ElapListDomainModel>> {
        return loadAndSaveRemoteElapsAndDictionaries().bind {
            loadLocalElapsList(langCode, false)
        }
    }

    /**
     * Dictionaries are loaded only after the remote trips have been saved.
     */
    suspend fun loadAndSaveRemoteElapsAndDictionaries(): Result<Unit> {
        return loadAndSaveRemoteElaps().bind {
            dictionariesInteractor.loadAllDictionariesIfNeedIgnoreErrors()
        }
    }

    suspend fun getElapInfo(tripId: String?): Result<ElapDomainModel> {

        // The recoveryBind block reloads the remote trips and dictionaries, then repeats the same
        // local read for the same tripId.
        val elapResult = getElapDataUseCase(
            langCode = langCode(),
            elapId = tripId,
        ).recoveryBind {
            loadRemoteData(langCode()).bind {
                getElapDataUseCase(
                    langCode = langCode(),
                    elapId = tripId,
                )
            }
        }

        // Children and documents are read separately and replace the childrens field of the loaded
        // trip.
        return elapResult.bind { elap ->
                getChildrensAndDocs(tripId).map {list->
                    elap.copy(childrens = list)
                }
        }
    }

    /**
     * Pairs the trip with whether the profile currently holds a foreign document.
     */
    suspend fun getEnrichElapInfo(tripId: String?): Result<Pair<ElapDomainModel, Boolean>> {
        return getElapInfo(tripId).bind {
            loadPersonalDataUseCase(false).map { profile ->
                it to (profile.foreignDocument != null)
            }
        }
    }

    suspend fun getEditedElapData(tripId: String? = null): Result<FinalScreenDomainModel> {

        // Dictionaries come first so that the selected data after them can be built from them.
        return dictionariesInteractor.loadAllDictionariesIfNeedIgnoreErrors()
            .bind {
                getSelectedElapData(
                    param = GetSelectedElapData.Param(
                        langCode = langCode(),
                        elapId = tripId,
                    )
                )

                    .bind { dto ->
                        getChildrensAndDocs(tripId).bind { children ->
                            getElapHashCodes(tripId).map { itHashCodes ->
                                FinalScreenDomainModel(
                                    id = tripId,
                                    items = dto,
                                    childrens = children.map { it.first },
                                    hashCodes = itHashCodes,
                                )
                            }
                        }
                    }
            }
    }

    // Runs the action only when the user profile has a foreign document
    suspend inline fun loadIfForeignDocumentPresent(
        action: () -> Result<List<ElapListDomainModel>>,
    ): Result<Pair<List<ElapListDomainModel>, Boolean>> {
        // Because the function is inline, the action may call suspend functions even though its
        // type is not suspending.
        return loadPersonalDataUseCase(false).map { it.foreignDocument != null }.bind { present ->
            if (present)
                action().map { it to true }
            else
                (emptyList<ElapListDomainModel>() to false).asSuccess()
        }
    }

    /**
     * Each trip in etas is mapped with the response-wide commonTimeLimit and the default archived
     * = false, then saved as trips and saved again for their children.
     */
    suspend fun loadAndSaveRemoteElaps(): Result<List<ELapInfoDTO>> {
        return loadRemoteElaps().map {
            with(it) {
                etas
                    .map { item ->
                        item.toDto(commonTimeLimit)
                    }
            }
        }.andThenSuspend { elapList ->
            saveLocalElap(elapList)
        }.andThenSuspend { elapList ->
            saveLocalChildrens(elapList)
        }
    }

    /**
     * Same as the private deleteAllLocalTrips call, exposed for outside callers.
     */
    suspend fun deleteAllTrips() =
        deleteAllLocalTrips()

    companion object {
        val logger = logging("ElapInteractor")
    }

    /**
     * The Result of clearAllTables is not returned, so callers cannot see whether the clear
     * succeeded.
     */
    suspend fun clearAllLocalData() {
        clearAllTables()
    }
}

/**
 * A missing departure country gives an empty country id and an empty title pair, while a missing
 * birth country gives null id and titles; restricted is false when restrictionsInfo is absent.
 * Each title pair is (nameEn, name).
 */
fun ElapPostApiModel.toDto(
    commonLimitTime: Int? = null,
    archived: Boolean = false,
) = ELapInfoDTO(
    id = this.etaId.toString(),
    inDate = this.expectedEntryDate,
    outDate = this.expectedExitDate,
    country = this.departureCountry?.id.orEmpty(),
    birthCountry = this.birthPlace?.birthCountry?.id,
    goal = this.entryPurpose.id,
    regions = this.regionVisit.map { it.id },
    archived = archived,
    photoStatus = this.biometryStatus,
    entryDate = this.entryDate,
    exitDate = this.exitDate,
    borderCrossIdArrival = this.borderCrossIdArrival,
    commonTimeLimit = commonLimitTime,
    restricted = this.restrictionsInfo?.isPresent ?: false,
    restrictionDateTime = this.restrictionsInfo?.assessmentDateTime,
    regionsOriginalTitles = this.regionVisit.map { it.nameEn to it.name },
    countryOriginalTitles = (this.departureCountry?.nameEn.orEmpty() to this.departureCountry?.name.orEmpty()),
    goalOriginalTitles = this.entryPurpose.nameEn to this.entryPurpose.name,
    birthCountryOriginalTitles = this.birthPlace?.birthCountry?.let { it.nameEn to it.name },
    childrenInfo = this.childrenInfo,
    expressEntryType = this.expressEntry?.reason?.mnemonic,

)
