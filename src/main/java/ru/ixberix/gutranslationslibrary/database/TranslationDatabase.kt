/*
 * Room database at schema version 1 with tables for translation and version entities; Room
 * generates the concrete class, which supplies the TranslationDao.
 */
package ru.ixberix.gutranslationslibrary.database

import androidx.room.Database
import androidx.room.RoomDatabase
import ru.ixberix.gutranslationslibrary.dao.TranslationDao
import ru.ixberix.gutranslationslibrary.models.TranslationEntity
import ru.ixberix.gutranslationslibrary.models.VersionEntity

@Database(entities = [TranslationEntity::class, VersionEntity::class], version = 1)
internal abstract class TranslationDatabase : RoomDatabase() {
    abstract fun translationDao(): TranslationDao
}
