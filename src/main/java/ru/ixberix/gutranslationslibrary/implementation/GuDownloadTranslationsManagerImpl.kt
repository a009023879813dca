/*
 * Downloads per-language translation maps from a server, caches them in a Room database named
 * after the app, and reads them back grouped by language. downloadNewTranslations first fetches a
 * version index. For each requested language it compares the server version with the stored or
 * default version, and saves newer maps through the DAO. It then publishes a new log list and
 * returns whatever is cached for the requested languages. getTranslations and clearCache work on
 * the same database, and each download or clear replaces the log list rather than appending to it.
 */
package ru.ixberix.gutranslationslibrary.implementation

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.room.Room
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import ru.ixberix.gutranslationslibrary.dao.TranslationDao
import ru.ixberix.gutranslationslibrary.database.TranslationDatabase
import ru.ixberix.gutranslationslibrary.ext.validateSpecificUrl
import ru.ixberix.gutranslationslibrary.interfaces.TranslationsByLanguage
import ru.ixberix.gutranslationslibrary.manager.GuDownloadTranslationsManager
import ru.ixberix.gutranslationslibrary.models.TranslationEntity
import ru.ixberix.gutranslationslibrary.network.GuDownloadTranslationsService

class GuDownloadTranslationsManagerImpl(
    context: Context,
    private val baseUrl: String,
    private val appName: String,
    versionsPath: String? = "",
    translationPath: String? = "",
) : GuDownloadTranslationsManager {

    private val service: GuDownloadTranslationsService

    private val _versionsPath: String?
    private val _translationsPath: String?

    private val db: TranslationDatabase

    @VisibleForTesting
    internal val dao: TranslationDao

    init {
        // appName becomes part of the database file name, so only letters, digits and underscore
        // pass: "my_app" gives "translations_my_app", while "my-app" throws
        // IllegalArgumentException before the service or database is built.
        require(appName.matches(Regex("[a-zA-Z0-9_]+"))) { "Invalid appName: $appName" }
        service = GuDownloadTranslationsService.create(baseUrl, context)
        // A null path stays null here and is turned into an empty string when URLs are built, so
        // the file is then requested right under baseUrl.
        _versionsPath = versionsPath?.validateSpecificUrl()
        _translationsPath = translationPath?.validateSpecificUrl()

        // With destructive fallback, a schema version change drops the cached translations instead
        // of failing to open the database.
        db = Room.databaseBuilder(
            context,
            TranslationDatabase::class.java,
            TRANSLATIONS_PREFIX + appName,
        ).fallbackToDestructiveMigration().build()
        dao = db.translationDao()
    }

    // StateFlow для логов
    private val _logMessages = MutableStateFlow<List<LogEntry>>(emptyList())
    /**
     * Observers get a read-only view, and each download or cache clear swaps in a whole new list.
     */
    override val logMessages: StateFlow<List<LogEntry>> = _logMessages

    // Вспомогательный класс для лога
    data class LogEntry(val timestamp: String, val message: String)

    // Получение текущего времени
    private fun getCurrentTimestamp(): String {
        return SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
    }

    /**
     * Failures while downloading only become log entries and are not thrown. The caller always
     * gets the cached rows for listOfLang, which may be older versions or empty.
     */
    override suspend fun downloadNewTranslations(listOfLang: List<String>, defaultVersion: String?): TranslationsByLanguage = withContext(Dispatchers.IO) {
        val logEntries = mutableListOf<LogEntry>()

        logEntries.add(startDownloadLogEntry())

        try {
            processAvailableLanguages(listOfLang, logEntries, defaultVersion)
        } catch (e: Exception) {
            logEntries.add(createErrorLogEntry("Error fetching versions: ${e.message}"))
        }

        logEntries.add(endDownloadLogEntry())

        // Обновляем логи перед возвратом результата
        _logMessages.value = logEntries

        return@withContext getTranslations(listOfLang)
    }

    private suspend fun processAvailableLanguages(
        languages: List<String>,
        logEntries: MutableList<LogEntry>,
        defaultVersion: String?,
    ) {
        // With versions path "v/", the index is read from baseUrl + "v/langVersions.json" as a map
        // of language to version. Server languages that were not requested are ignored. Requested
        // languages the server lacks are skipped with no log entry.
        val response = service.getVersionsOrTranslations("$baseUrl${_versionsPath.orEmpty()}langVersions.json")
        if (response == null) {
            logEntries.add(createErrorLogEntry("No versions available"))
            return
        }
        response.filterKeys { languages.contains(it) }.forEach { (lang, serverVersion) ->
            processLanguage(lang, serverVersion, logEntries, defaultVersion)
        }
    }

    private suspend fun processLanguage(
        lang: String,
        serverVersion: String,
        logEntries: MutableList<LogEntry>,
        defaultVersion: String?,
    ) {
        try {
            // For example, stored "1.2", no default, and server "1.5": current is "1.2" and max is
            // "1.0". They differ and 1.0 < 1.5, so the language is downloaded. If stored and
            // server are both "1.5", it is reported as up to date.
            val currentVersion = dao.getVersion(lang) ?: defaultVersion ?: FIRST_VERSION
            val maxVersion = defaultVersion ?: FIRST_VERSION
            // Загружаем, если версия на сервере отличается от сохранённой и выше версии по умолчанию
            if (currentVersion != serverVersion && maxVersion.toFloat() < serverVersion.toFloat()) {
                handleNewVersion(lang, serverVersion, logEntries)
            } else {
                logEntries.add(createInfoLogEntry("Translation up to date: $lang"))
            }
        } catch (e: Exception) {
            logEntries.add(createErrorLogEntry("Error ($lang): ${e.message}"))
        }
    }

    private suspend fun handleNewVersion(
        lang: String,
        version: String,
        logEntries: MutableList<LogEntry>,
    ) {
        // The translation file name joins language and version, for example "en.1.5.json" under
        // the translations path.
        val translations = service.getVersionsOrTranslations("$baseUrl${_translationsPath.orEmpty()}$lang.$version.json")
        if (translations == null) {
            logEntries.add(createErrorLogEntry("No translations for $lang"))
            return
        }
        saveTranslations(lang, translations, version)
        logEntries.add(createSuccessLogEntry("$lang: $version"))
    }

    private suspend fun saveTranslations(
        lang: String,
        translations: Map<String, String>,
        version: String,
    ) = withContext(Dispatchers.IO) {
        // Each map entry becomes one row of key, language and text, and the row list is passed to
        // the DAO together with the new version.
        val entities = translations.map { TranslationEntity(it.key, lang, it.value) }
        dao.saveTranslations(lang, entities, version)
    }

    override suspend fun getTranslations(listOfLang: List<String>): TranslationsByLanguage {
        return withContext(Dispatchers.IO) {
            val flow = dao.getTranslationsForLanguages(listOfLang)
            // Only the first emission of the flow is read, and a missing emission counts as no
            // rows. Languages with no stored rows are absent from the result rather than mapped to
            // empty data.
            val entities = flow.firstOrNull().orEmpty().groupBy { it.lang }
            // If one language holds the same key twice, associate keeps the last row.
            val translations = entities.mapValues { translations -> translations.value.associate { entity -> entity.key to entity.value } }
            val data = translations.mapValues { value -> TranslationDataImpl(value.value) }
            TranslationsByLanguageImpl(data)
        }
    }

    override suspend fun clearCache() {
        withContext(Dispatchers.IO) {
            dao.clearAll()
        }
        // Once the database is cleared, the log holds just this one entry.
        _logMessages.value = listOf(createSuccessLogEntry(CACHE_CLEARED))
    }

    // Методы для создания LogEntry с таймштампом

    private fun startDownloadLogEntry(): LogEntry {
        return LogEntry(timestamp = getCurrentTimestamp(), message = START_DOWNLOADING_LOG_MSG)
    }

    private fun endDownloadLogEntry(): LogEntry {
        return LogEntry(timestamp = getCurrentTimestamp(), message = END_DOWNLOADING_LOG_MSG)
    }

    /**
     * Success, error and info entries are built the same way, so only the message text tells them
     * apart.
     */
    private fun createSuccessLogEntry(message: String): LogEntry {
        return LogEntry(timestamp = getCurrentTimestamp(), message = message)
    }

    private fun createErrorLogEntry(errorMessage: String): LogEntry {
        return LogEntry(timestamp = getCurrentTimestamp(), message = errorMessage)
    }

    private fun createInfoLogEntry(message: String): LogEntry {
        return LogEntry(timestamp = getCurrentTimestamp(), message = message)
    }

    companion object {
        /**
         * This is the baseline version used when neither a stored nor a default version exists.
         */
        const val FIRST_VERSION = "1.0"
        const val TRANSLATIONS_PREFIX = "translations_"
        const val JSON_POSTFIX = ".json"
        const val START_DOWNLOADING_LOG_MSG = "Start of translations download"
        const val END_DOWNLOADING_LOG_MSG = "End of translations download"
        const val CACHE_CLEARED = "Кеш очищен"
    }
}
