/*
 * Declares the Room database for the elap feature: its ten entity tables, the Converters class
 * that maps enum, date, list and pair columns and parameters to text, and the DAO accessors that
 * Room implements at build time. Callers build it through Room's builder and then reach every
 * table only through the DAO getters.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.BirthCountriesDao
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.ChildDao
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.ChildDocumentDao
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.CitizenshipDao
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.CountriesDao
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.ElapSelectItemsDao
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.ElapsDao
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.GoalsDao
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.IssuedCountriesDao
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.RegionsDao
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.TripsDao
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.BirthCountriesEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ChildDocumentEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ChildEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CitizenshipEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ElapEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ElapSelectedItemEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.GoalEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.IssuedCountriesEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.RegionEntity

/**
 * Room compares the stored schema with these entities when it opens the database. Adding, removing
 * or changing any listed entity therefore needs a higher version, together with a migration or a
 * destructive fallback in the builder.
 */
@Database(
    entities = [
        ElapEntity::class,
        ChildEntity::class,
        ChildDocumentEntity::class,
        IssuedCountriesEntity::class,
        RegionEntity::class,
        GoalEntity::class,
        CountryEntity::class,
        CitizenshipEntity::class,
        BirthCountriesEntity::class,
        ElapSelectedItemEntity::class
    ],
    version = 1
)
/**
 * Registered at database scope, so the converters apply to every entity and every DAO method,
 * including the ElapItem parameters in the country queries.
 */
@TypeConverters(Converters::class)
abstract class ElapDatabase : RoomDatabase() {
    /**
     * Each getter returns the Room-generated implementation of its DAO. The DAOs share this
     * database's tables, such as selected_items, which both country DAOs join.
     */
    abstract fun elapsDao(): ElapsDao
    abstract fun childDao(): ChildDao
    abstract fun childDocumentDao(): ChildDocumentDao
    abstract fun tripsDao(): TripsDao
    abstract fun regionsDao(): RegionsDao
    abstract fun goalsDao(): GoalsDao
    abstract fun countriesDao(): CountriesDao
    abstract fun citizenshipDao(): CitizenshipDao
    abstract fun birthCountryDao(): BirthCountriesDao
    abstract fun selectItemsDao(): ElapSelectItemsDao
    abstract fun issuedCountriesDao(): IssuedCountriesDao
}
