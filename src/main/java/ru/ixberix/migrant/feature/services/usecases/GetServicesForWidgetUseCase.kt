/*
 * Supplies the service types shown in a widget by returning every ServiceType entry, run on the
 * injected IO dispatcher through the UseCase base class.
 */
package ru.ixberix.migrant.feature.services.usecases

import android.content.Context

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.services.domain.ServiceType
import ru.ixberix.migrant.utils.UseCase

class GetServicesForWidgetUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher,
    private val context: Context
) : UseCase.NoParam<List<ServiceType>>(dispatcher) {

    /**
     * The result keeps the enum's declaration order and applies no filtering.
     */
    override suspend fun execute(): List<ServiceType> = ServiceType.entries
}
