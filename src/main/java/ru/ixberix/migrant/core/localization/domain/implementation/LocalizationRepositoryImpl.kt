/*
 * Supplies the app's localized string maps by combining translations from a translation manager
 * with key/value files bundled as resources. Initialization asks the manager for stored "ru" and
 * "en" translations and publishes a triple of current, local and default maps through a state
 * flow. It then downloads fresh translations on an IO coroutine and publishes again. Switching
 * language through loadExistTranslations records the chosen code, so a background download that
 * finishes later applies that language instead of the one it started with.
 */
package ru.ixberix.migrant.core.localization.domain.implementation

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.KmLogging
import org.lighthousegames.logging.errorApi
import org.lighthousegames.logging.logging

import ru.ixberix.gutranslationslibrary.manager.GuDownloadTranslationsManager
import ru.ixberix.migrant.core.localization.R
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.core.localization.domain.api.LocalizationRepository
import ru.ixberix.migrant.core.localization.domain.interfaces.LocalizationTriple
import ru.ixberix.migrant.core.localization.domain.interfaces.TranslationsByLang
import ru.ixberix.migrant.core.localization.getLocalTranslations

@Singleton
class LocalizationRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    @Named("ruID") private val manager: GuDownloadTranslationsManager,
    private val languageRepository: LanguageRepository,
) : LocalizationRepository {
    /**
     * Fetched translations keyed by language code, then by string key. The map starts empty, so
     * lookups made before initialization fall back to the local files.
     */
    private val _mapOfTranslationsByLang = MutableStateFlow<TranslationsByLang>(TranslationsByLangImpl(emptyMap()))
    /**
     * Triple order everywhere: current strings (fetched, or local if none), the local file for the
     * current language, and the bundled "ru" file.
     */
    private val _currentLocalization = MutableStateFlow<LocalizationTriple>(LocalizationTripleImpl(emptyMap(), emptyMap(), emptyMap()))
    /**
     * Written by initializeLocalization and loadExistTranslations and read by the background
     * download coroutine on an IO thread. Volatile makes the latest write visible there.
     */
    @Volatile private var selectedLangCode: String? = null
    val defaultTranslations: Map<String, String>

    init {
        // Parsed once at construction; only getCurrentLoginTranslation reads the result.
        val rawJson = context.resources.openRawResource(R.raw.ru)
        defaultTranslations = loadLocalTranslations(rawJson)
    }

    val currentLocalization: StateFlow<LocalizationTriple>
        get() = _currentLocalization.asStateFlow()

    /**
     * Looks up "login" in the fetched map for the current language. A missing or empty value falls
     * back to the bundled "ru" file, and the result is "" if neither has the key.
     */
    override fun getCurrentLoginTranslation(): String {
        return _mapOfTranslationsByLang.value.translationsByLanguage.get(
            languageRepository.currentLanguage().langCode.code
        )?.get("login").orEmpty()
            .ifEmpty { this.defaultTranslations.get("login").orEmpty() }
    }


    override suspend fun clearCache() {
        manager.clearCache()
    }

    override suspend fun initializeLocalization(currentLangCode: String) {
        // Both local files are parsed before any manager call, so every branch below has them as
        // fallbacks.
        val currentLocalTranslations = loadLocalTranslations(getLocalTranslations(currentLangCode, context))
        val defaultLocalTranslations = loadLocalTranslations(getLocalTranslations("ru", context))

        val langToFetch = listOf("ru", "en")
        // On failure the shown strings fall back to stored or bundled translations, and no
        // background download starts.
        runCatching {
            manager.getTranslations(listOfLang = langToFetch)
        }.onSuccess { cachedTranslations ->
            _mapOfTranslationsByLang.update { TranslationsByLangImpl(cachedTranslations.asNestedMap()) }
            // Apply the received translations now and refresh them in the background
            val cachedTranslationsLanguage = languageRepository.currentLanguage().langCode.code
            // Recorded before the background launch so the download can detect a later language
            // switch.
            selectedLangCode = cachedTranslationsLanguage
            // If the manager has nothing for this language, the parsed local file is shown
            // instead.
            val currentLanguageTranslations =
                cachedTranslations.getMapByLanguage(cachedTranslationsLanguage).ifEmpty { currentLocalTranslations }
            _currentLocalization.update { LocalizationTripleImpl(currentLanguageTranslations, currentLocalTranslations, defaultLocalTranslations) }

            // Launch background download without blocking the main flow
            CoroutineScope(Dispatchers.IO).launch {
                // The scope is created for this call and not kept, so initializeLocalization
                // returns right after launching and nothing here cancels the download.
                loadTranslationsInBackground(
                    languagesToLoad = langToFetch,
                    currentLangCode = cachedTranslationsLanguage,
                    localTranslations = currentLocalTranslations,
                    defaultLocalTranslations = defaultLocalTranslations
                )
            }
        }.onFailure { exception ->
            if (KmLogging.isLoggingError) logger.errorApi(logger.tagName, "Translation library failed: ${exception?.message}", exception)
            // Uses the argument code, not languageRepository. On a first run the fetched map is
            // still empty, so the local file is used.
            val fallbackTranslations = _mapOfTranslationsByLang.value.translationsByLanguage[currentLangCode] ?: currentLocalTranslations
            _currentLocalization.update { LocalizationTripleImpl(fallbackTranslations, currentLocalTranslations, defaultLocalTranslations) }
        }
    }

    private suspend fun loadTranslationsInBackground(
        languagesToLoad: List<String>,
        currentLangCode: String,
        localTranslations: Map<String, String>,
        defaultLocalTranslations: Map<String, String>
    ) {
        runCatching {
            // The downloaded map replaces the stored one only when it is non-empty, so an empty
            // result keeps earlier data.
            val downloadedTranslations = manager.downloadNewTranslations(
                defaultVersion = "1.0",
                listOfLang = languagesToLoad,
            ).asNestedMap()

            // Atomic update to prevent concurrent modifications
            if (downloadedTranslations.isNotEmpty()) {
                _mapOfTranslationsByLang.update { TranslationsByLangImpl(downloadedTranslations) }
                // Read once so the null check and the call below see the same value.
                val selected = selectedLangCode
                // Example: the download starts for "en" and the user then picks "ru".
                // loadExistTranslations("ru") rebuilds the triple from the new map instead of
                // publishing "en" strings.
                if (selected != null && selected != currentLangCode) {
                    loadExistTranslations(selected)
                    return@runCatching
                }
                _currentLocalization.update {
                    LocalizationTripleImpl(
                        downloadedTranslations[currentLangCode] ?: localTranslations,
                        localTranslations,
                        defaultLocalTranslations
                    )
                }
            }
        }.onFailure { exception ->
            if (KmLogging.isLoggingError) logger.errorApi(logger.tagName, "Translation library failed during background download: ${exception?.message}", exception)
        }
    }

    /**
     * Reads a stream of trimmed, non-blank lines, each holding a key and a value. When a key
     * repeats, associate keeps the last occurrence.
     */
    private fun loadLocalTranslations(inputStream: InputStream): Map<String, String> {
        val reader = BufferedReader(InputStreamReader(inputStream.buffered()))
        // The sequence is lazy, so it is consumed inside use, which closes the reader after the
        // last line.
        val lines = reader.lineSequence()
        return reader.use { lines
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .associate { line ->
                try {
                    // Tabs become spaces and the line splits at the first space, so "title Hello
                    // world" gives "title" to "Hello world". A line with no space yields one part
                    // and the destructuring throws; the line is logged and stored as "" to "".
                    val (key, value) = line.replace("\t", " ")
                        .split(" ", limit = 2)
                    key.trim() to value.trim()
                } catch (t: Exception) {
                    if (KmLogging.isLoggingError) logger.errorApi(logger.tagName, "line error: $line", t)
                    "" to ""
                }
            } }
    }

    /**
     * Returns the latest published triple without waiting for initialization or downloads.
     */
    override suspend fun getCurrentStrings(): LocalizationTriple {
        return currentLocalization.value
    }

    /**
     * A StateFlow hands its current triple to each new collector before any later updates.
     */
    override fun getLocalizationFlow(): Flow<LocalizationTriple> {
        return currentLocalization
    }

    override suspend fun loadExistTranslations(currentLangCode: String) {
        // Set before loading, so a background download still in flight sees this choice.
        selectedLangCode = currentLangCode
        try {
            val currentLocalTranslations = loadLocalTranslations(getLocalTranslations(currentLangCode, context))
            val defaultLocalTranslations = loadLocalTranslations(getLocalTranslations("ru", context))

            // Any fetched entry for the code wins, even if it holds fewer keys than the local
            // file.
            val mapByLanguage = _mapOfTranslationsByLang.value.translationsByLanguage[currentLangCode]
            val currentLanguageTranslations = mapByLanguage ?: currentLocalTranslations
            _currentLocalization.emit(
                LocalizationTripleImpl(
                    currentLanguageTranslations,
                    currentLocalTranslations,
                    defaultLocalTranslations,
                )
            )
        } catch (e: Exception) {
            // If loading fails, all three maps are published empty.
            e.printStackTrace()
            _currentLocalization.emit(
                LocalizationTripleImpl(
                    emptyMap(),
                    emptyMap(),
                    emptyMap(),
                )
            )
        }
    }

    companion object {
        /**
         * One logger under the "Localization" tag serves every error log in this class.
         */
        val logger: KmLog = logging("Localization")
    }
}
