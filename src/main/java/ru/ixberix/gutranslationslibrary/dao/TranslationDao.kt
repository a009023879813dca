/*
 * Room data access for translation rows and for one stored app version per language. Readers watch
 * several languages at once through a Flow that re-emits when the table changes. Writers go
 * through saveTranslations, which replaces a language's rows and its version in one transaction,
 * or through clearAll, which empties both tables.
 */
package ru.ixberix.gutranslationslibrary.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.ixberix.gutranslationslibrary.models.TranslationEntity
import ru.ixberix.gutranslationslibrary.models.VersionEntity

@Dao
interface TranslationDao {

    @Query("SELECT * FROM translations WHERE language IN (:langs)")
    fun getTranslationsForLanguages(langs: List<String>): Flow<List<TranslationEntity>>

    /**
     * Returns null when no version row exists for lang, for example before the first save or after
     * clearAll.
     */
    @Query("SELECT appVersion FROM translation_versions WHERE language = :lang")
    suspend fun getVersion(lang: String): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTranslations(translations: List<TranslationEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVersion(version: VersionEntity)

    @Query("DELETE FROM translations WHERE language = :lang")
    suspend fun deleteTranslationsForLang(lang: String)

    @Query("DELETE FROM translation_versions WHERE language = :lang")
    suspend fun deleteVersionForLang(lang: String)

    @Transaction
    suspend fun saveTranslations(lang: String, translations: List<TranslationEntity>, version: String) {
        // The old rows are deleted first so that keys missing from the new list also go, since
        // REPLACE alone would keep them.
        deleteTranslationsForLang(lang)
        deleteVersionForLang(lang)
        insertTranslations(translations)
        insertVersion(VersionEntity(lang, version))
    }

    @Query("DELETE FROM translations")
    suspend fun clearAllTranslations()

    @Query("DELETE FROM translation_versions")
    suspend fun clearAllVersions()

    @Transaction
    suspend fun clearAll() {
        clearAllTranslations()
        clearAllVersions()
    }
}
