package ru.ixberix.migrant.feature.purposeoftripflow.ui.childList

import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDomainModel
import ru.ixberix.migrant.utils.udf.UIStateBase

/**
 * Состояния для экрана со списком
 */
sealed interface ChildListFragmentUIState : UIStateBase {
    /**
     * Экран загружается
     */
    data class Loading(
        override val tripId: String? = null
    ) : ChildListFragmentUIState

    /**
     * Идентификатор поездки
     */
    val tripId: String?

    /**
     * Начальное состояние
     */
    data class Initial(
        override val tripId: String? = null
    ) : ChildListFragmentUIState

    /**
     * Данные отрисованы
     */
    data class Data(
        val items: List<ChildDomainModel> = listOf(),
        override val tripId: String? = null
    ) : ChildListFragmentUIState
}
