/*
 * Exposes one operation that empties every table of the injected digital profile storage.
 */
package ru.ixberix.migrant.feature.digitalprofiledata.domain.interactors

import javax.inject.Inject
import javax.inject.Singleton
import ru.ixberix.migrant.feature.digitalprofiledata.storage.DigitalProfileDatabase

/**
 * Singleton scope lets injections in one component share this interactor and its storage.
 */
@Singleton
class DigitalProfileInteractor @Inject constructor(
    val storage: DigitalProfileDatabase
) {
    fun clearAllTablesFromDigitalProfileDB() {
        storage.clearAllTables()
    }
}
