/*
 * Room database for the digital profile module. It stores trip, DUL and personal data in three
 * entity tables and exposes one generated DAO per table, so callers reach each table only through
 * its accessor.
 */
package ru.ixberix.migrant.feature.digitalprofiledata.storage

import androidx.room.Database
import androidx.room.RoomDatabase
import ru.ixberix.migrant.feature.digitalprofiledata.domain.models.DulDataTable
import ru.ixberix.migrant.feature.digitalprofiledata.domain.models.PersonalDataTable
import ru.ixberix.migrant.feature.digitalprofiledata.domain.models.TripDataTable
import ru.ixberix.migrant.feature.digitalprofiledata.storage.dao.DulDataDao
import ru.ixberix.migrant.feature.digitalprofiledata.storage.dao.PersonalDataDao
import ru.ixberix.migrant.feature.digitalprofiledata.storage.dao.TripDataDao

/**
 * With exportSchema = false no schema file is written. Changing an entity's columns means raising
 * version above 1 and handling the migration, because Room rejects a changed schema under an
 * unchanged version.
 */
@Database(
    entities = [
        TripDataTable::class, DulDataTable::class, PersonalDataTable::class
    ], version = 1, exportSchema = false
)

abstract class DigitalProfileDatabase : RoomDatabase() {

    abstract fun tripDataDao(): TripDataDao
    abstract fun dulDataDao(): DulDataDao
    abstract fun personalDataDao(): PersonalDataDao
}
