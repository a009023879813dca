/*
 * Keeps local copies of the ELAP reference dictionaries (regions, goals, countries, issued
 * countries, citizenship and birth countries) filled from remote sources, and builds display
 * titles from those copies. Each loadAndSaveRemote method fetches a list, maps every item to its
 * storage entity, passes the list to the matching save use case and returns it. Each IfEmpty
 * method first asks a check use case and fetches only when the check reports the dictionary as not
 * loaded. The title methods read the current language from LanguageRepository on every call, query
 * the local store and join all matching titles with "/".
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor

import javax.inject.Inject
import javax.inject.Singleton

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.BirthCountriesEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CitizenshipEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.GoalEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.IssuedCountriesEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.RegionEntity
import ru.ixberix.migrant.feature.elapdata.domain.models.DictionariesType
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.elapdata.domain.usecase.CheckAllDictionaryIsLoadedUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.CheckDictionaryIsLoadedUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalCitizenshipByCodeUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalCitizenshipUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalCountryIssuedByNameUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalCountryIssuedUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadRemoteBirthCountriesUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadRemoteCitizenshipUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadRemoteCountriesUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadRemoteCountryIssuedUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadRemoteGoalsUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadRemoteRegionsUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.SaveBirthCountriesToLocalStorageUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.SaveCitizenshipToLocalStorageUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.SaveCountriesToLocalStorageUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.SaveGoalsToLocalStorageUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.SaveIssuedCountriesToLocalStorageUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.SaveRegionsToLocalStorageUseCase
import ru.ixberix.migrant.utils.andThenIgnoreErrors
import ru.ixberix.migrant.utils.asSuccess
import ru.ixberix.migrant.utils.bind

/**
 * Keeps no state of its own beyond the injected dependencies, so the single shared instance only
 * forwards calls to them.
 */
@Singleton
class DictionariesInteractor @Inject constructor(
    val loadRemoteCountriesUseCase: LoadRemoteCountriesUseCase,
    val loadRemoteRegionsUseCase: LoadRemoteRegionsUseCase,
    val loadRemoteGoals: LoadRemoteGoalsUseCase,
    val saveGoalsToLocalStorage: SaveGoalsToLocalStorageUseCase,
    val saveRegionsToLocalStorage: SaveRegionsToLocalStorageUseCase,
    val saveCountriesToLocalStorage: SaveCountriesToLocalStorageUseCase,
    val saveIssuedCountriesToLocalStorageUseCase: SaveIssuedCountriesToLocalStorageUseCase,
    val saveCitizenshipToLocalStorageUseCase: SaveCitizenshipToLocalStorageUseCase,
    val saveBirthCountriesToLocalStorageUseCase: SaveBirthCountriesToLocalStorageUseCase,
    val checkdictionaryIsLoaded: CheckDictionaryIsLoadedUseCase,
    val loadRemoteCitizenshipUseCase: LoadRemoteCitizenshipUseCase,
    val loadRemoteCountryIssuedUseCase: LoadRemoteCountryIssuedUseCase,
    val loadRemoteBirthCountriesUseCase: LoadRemoteBirthCountriesUseCase,
    val loadLocalCountryIssuedUseCase: LoadLocalCountryIssuedUseCase,
    val loadLocalCountryIssuedByNameUseCase: LoadLocalCountryIssuedByNameUseCase,
    val loadLocalCitizenshipByCodeUseCase: LoadLocalCitizenshipByCodeUseCase,
    val loadLocalCitizenshipUseCase: LoadLocalCitizenshipUseCase,
    val checkAllDictionaryIsLoadedUseCase: CheckAllDictionaryIsLoadedUseCase,
    private val langRepository: LanguageRepository
) {

    // Failures of the individual loads are ignored; the initial success is returned.
    suspend fun loadAllDictionariesIfNeedIgnoreErrors(): Result<Unit> {
        // Starting from a success value lets andThenIgnoreErrors run each step in turn. The three
        // dictionaries are tried in a fixed order: regions, then goals, then countries.
        return Unit.asSuccess()
            .andThenIgnoreErrors { loadRegionsDictionaryIfEmpty() }
            .andThenIgnoreErrors { loadGoalsDictionaryIfEmpty() }
            .andThenIgnoreErrors { loadCountriesDictionaryIfEmpty() }
    }

    /**
     * Strict counterpart of the method above: the steps are chained with bind instead of
     * andThenIgnoreErrors. The type is Result<Any?> because each step yields either Unit or an
     * entity list.
     */
    suspend fun loadAllDictionariesIfNeed(): Result<Any?> {
        return loadRegionsDictionaryIfEmpty()
            .bind { loadGoalsDictionaryIfEmpty() }
            .bind { loadCountriesDictionaryIfEmpty() }
    }

    suspend fun loadRegionsDictionaryIfEmpty(): Result<Any?> {
        // The check returns a Result<Boolean> in which true means the regions dictionary is
        // already stored.
        return checkdictionaryIsLoaded(ElapItem.Regions)
            .bind {
                // Example: success(false) runs the remote load, and the saved list becomes the
                // result. success(true) returns Unit and makes no remote call.
                if (!it) {
                    loadAndSaveRemoteRegions()
                } else {
                    Unit.asSuccess()
                }
            }
    }

    suspend fun loadAndSaveRemoteRegions(): Result<List<RegionEntity>> {
        // Each remote item is copied field by field into a RegionEntity (id, priority, langCode,
        // title) before it is saved.
        return loadRemoteRegionsUseCase()
            .map { list ->
                list.map { RegionEntity(it.id, it.priority, it.langCode, it.title) }
            }.bind { list ->
                saveRegionsToLocalStorage(list)
                // The result is the mapped list, returned once the save call completes. The save
                // call's own return value is not examined.
                list.asSuccess()
            }
    }

    suspend fun loadGoalsDictionaryIfEmpty(): Result<Any?> {
        // Goals are checked under the ElapItem.Purpose key, which matches the
        // DictionariesType.Purpose branch further down.
        return checkdictionaryIsLoaded(ElapItem.Purpose)
            .bind {
                if (!it) {
                    loadAndSaveRemoteGoals()
                } else {
                    Unit.asSuccess()
                }
            }
    }

    suspend fun loadAndSaveRemoteGoals(): Result<List<GoalEntity>> {
        // Follows the same map, save and return pattern as the regions load, building GoalEntity
        // from id, priority, langCode and title.
        return loadRemoteGoals()
            .map { goal ->
                goal.map { GoalEntity(it.id, it.priority, it.langCode, it.title) }
            }.bind { goal ->
                saveGoalsToLocalStorage(goal)
                goal.asSuccess()
            }
    }

    suspend fun loadCountriesDictionaryIfEmpty(): Result<Any?> {
        // The countries dictionary is checked under ElapItem.Country with the same per-item check
        // as regions and goals.
        return checkdictionaryIsLoaded(ElapItem.Country)
            .bind {
                if (!it) {
                    loadAndSaveRemoteCountries()
                } else {
                    Unit.asSuccess()
                }
            }
    }

    suspend fun loadAndSaveRemoteCountries(): Result<List<CountryEntity>> {
        // CountryEntity takes top and code3 instead of priority, so its mapping differs from the
        // region and goal mappings.
        return loadRemoteCountriesUseCase()
            .map { countries ->
                countries.map { CountryEntity(it.id, it.top, it.langCode, it.title, it.code3) }
            }.bind { countries ->
                saveCountriesToLocalStorage(countries)
                countries.asSuccess()
            }
    }

    suspend fun loadCountriesForDictionaryIfEmpty(type: DictionariesType): Result<Any?> {
        // Uses checkAllDictionaryIsLoadedUseCase keyed by DictionariesType, not the per-item
        // ElapItem check. Whether a dictionary counts as loaded can therefore differ from the
        // single-dictionary IfEmpty methods.
        return checkAllDictionaryIsLoadedUseCase(type)
            .bind {
                if (it) {
                    Unit.asSuccess()
                } else {
                    // The when is the lambda's result expression, so it must cover every
                    // DictionariesType value. Adding a value without a branch here will not
                    // compile. Country, Purpose and Regions reuse the public loaders; the other
                    // three use private ones.
                    when (type) {
                        DictionariesType.Citizenship -> {
                            loadAndSaveRemoteCitizenship()
                        }

                        DictionariesType.BirthCountry -> {
                            loadAndSaveRemoteBirthCountries()
                        }

                        DictionariesType.Country -> {
                            loadAndSaveRemoteCountries()
                        }

                        DictionariesType.IssuedCountry -> {
                            loadAndSaveRemoteIssuedCountries()
                        }

                        DictionariesType.Purpose -> {
                            loadAndSaveRemoteGoals()
                        }

                        DictionariesType.Regions -> {
                            loadAndSaveRemoteRegions()
                        }
                    }
                }
            }
    }

    /**
     * Issued countries, citizenship and birth countries can only be loaded through
     * loadCountriesForDictionaryIfEmpty. All three map the same fields: id, top, langCode, title
     * and code3.
     */
    private suspend fun loadAndSaveRemoteIssuedCountries(): Result<List<IssuedCountriesEntity>> {
        return loadRemoteCountryIssuedUseCase()
            .map { countries ->
                countries.map { IssuedCountriesEntity(it.id, it.top, it.langCode, it.title, it.code3) }
            }.bind { countries ->
                saveIssuedCountriesToLocalStorageUseCase(countries)
                countries.asSuccess()
            }
    }

    private suspend fun loadAndSaveRemoteCitizenship(): Result<List<CitizenshipEntity>> {
        return loadRemoteCitizenshipUseCase()
            .map { countries ->
                countries.map { CitizenshipEntity(it.id, it.top, it.langCode, it.title, it.code3) }
            }.bind { countries ->
                saveCitizenshipToLocalStorageUseCase(countries)
                countries.asSuccess()
            }
    }

    private suspend fun loadAndSaveRemoteBirthCountries(): Result<List<BirthCountriesEntity>> {
        return loadRemoteBirthCountriesUseCase()
            .map { countries ->
                countries.map { BirthCountriesEntity(it.id, it.top, it.langCode, it.title, it.code3) }
            }.bind { countries ->
                saveBirthCountriesToLocalStorageUseCase(countries)
                countries.asSuccess()
            }
    }

    suspend fun getCitizenshipTitle(countryCode: String): Result<String> {
        // The language is read on every call, so titles follow the language that is current at
        // lookup time.
        val lang = langRepository.currentLanguage()
        // This lookup receives langCode.code, while the id-based lookups below receive the
        // langCode value itself.
        val res = loadLocalCitizenshipByCodeUseCase(
            LoadLocalCitizenshipByCodeUseCase.Param(
                code = countryCode,
                langCode = lang.langCode.code
            )
        )
        // Several matches are joined in order: titles "A" and "B" give "A/B", and an empty list
        // gives an empty string. A failed lookup passes through map unchanged as a failure.
        return res.map { cList ->
            cList.joinToString("/") { it.title }
        }
    }

    suspend fun getCitizenshipTitleFromId(countryId: String): Result<String> {
        val lang = langRepository.currentLanguage()
        // Looks up citizenship by id, not by code, in the current language.
        val res = loadLocalCitizenshipUseCase(
            LoadLocalCitizenshipUseCase.Param(
                id = countryId,
                langCode = lang.langCode
            )
        )
        return res.map { cList ->
            cList.joinToString("/") { it.title }
        }
    }

    suspend fun getCountryIssuedTitle(countryName: String): Result<String> {
        // The name lookup ignores the current language. Only its result is used to find the id
        // that the language-aware lookup below needs.
        val res = loadLocalCountryIssuedByNameUseCase(
            LoadLocalCountryIssuedByNameUseCase.Param(name = countryName)
        )
        // Only the first match's countryId is used. If the lookup fails or matches nothing,
        // getOrNull discards the failure and the id lookup still runs, with an empty id.
        return getCountryIssuedTitleFromId(res.getOrNull()?.firstOrNull()?.countryId ?: "")
    }

    suspend fun getCountryIssuedTitleFromId(countryId: String): Result<String> {
        val lang = langRepository.currentLanguage()
        // Same join rule as the citizenship lookups, applied to issued countries for the current
        // language.
        val res = loadLocalCountryIssuedUseCase(
            LoadLocalCountryIssuedUseCase.Param(
                id = countryId,
                langCode = lang.langCode
            )

        )
        return res.map { cList ->
            cList.joinToString("/") { it.title }
        }
    }

    companion object {
        var logger: KmLog = logging("DictionariesInteractor")
    }
}
