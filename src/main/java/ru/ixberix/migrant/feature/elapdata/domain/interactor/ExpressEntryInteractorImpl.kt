/*
 * Builds the list of every express entry type for a trip, each paired with a flag that marks
 * whether it matches the type of the first locally stored entry. A failed local load returns its
 * original exception.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor

import javax.inject.Singleton

import kotlin.Result

import ru.ixberix.migrant.feature.elapdata.domain.models.ExpressEntryDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ExpressEntryType
import ru.ixberix.migrant.feature.elapdata.domain.models.toExpressEntryType
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalExpressEntryUseCase
import ru.ixberix.migrant.feature.elapdata.module_api.ExpressEntryInteractor

@Singleton
class ExpressEntryInteractorImpl(
    private val loadLocalExpressEntry: LoadLocalExpressEntryUseCase,
) : ExpressEntryInteractor {

    override suspend fun getExpressTypesList(tripId: String?): Result<List<Pair<ExpressEntryDomainModel, Boolean>>> {
        val loadResult = loadLocalExpressEntry(tripId)

        return if (loadResult.isSuccess) {
            // Only the first stored entry counts. If the list is empty or its value is null,
            // currentType is null and every flag is false.
            val entry = loadResult.getOrThrow().firstOrNull()
            val currentType = entry?.value?.toExpressEntryType()

            // The types appear in declaration order. For example, if the stored value maps to the
            // second type, the list is (first, false), (second, true), and so on. Each model is
            // built with an empty list.
            Result.success(ExpressEntryType.entries.map { entryType ->
                ExpressEntryDomainModel(entryType, emptyList()) to (entryType == currentType)
            })
        } else {
            Result.failure(loadResult.exceptionOrNull()!!)
        }
    }

}
