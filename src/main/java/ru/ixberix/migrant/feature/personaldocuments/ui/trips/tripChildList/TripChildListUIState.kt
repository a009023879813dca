package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildList

import kotlin.collections.emptyList

import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDomainModel
import ru.ixberix.migrant.utils.udf.UIStateBase

/**
 * tripChildListUIState состояния экрана списка детей в маршруте
 */
sealed interface TripChildListUIState: UIStateBase{

    /**
     *  Стартовое состояние
     */
    data object Initial : TripChildListUIState

    /**
     *  Состояние загрузки списка детей
     */
    data object Loading : TripChildListUIState

    /**
     * data - состояние с полученным списком детей
     */
    data class Data(
        val items: List<ChildDomainModel> = emptyList(),
    ): TripChildListUIState

}
