/*
 * Returns a trip's express entry types in a Result, each paired with a Boolean flag.
 */
package ru.ixberix.migrant.feature.elapdata.module_api

import ru.ixberix.migrant.feature.elapdata.domain.models.ExpressEntryDomainModel

interface ExpressEntryInteractor {
    suspend fun getExpressTypesList(tripId: String?): Result<List<Pair<ExpressEntryDomainModel, Boolean>>>
}
