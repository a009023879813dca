package ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens

import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.elapdata.domain.models.Selectable
import ru.ixberix.migrant.utils.ErrorCounting
import ru.ixberix.migrant.utils.udf.UIStateBase

/**
 * Represents the UI state for a dictionary screen, with generic support for any type [T] implementing [Selectable].
 */
sealed interface DictionaryScreenUIState<T : Selectable> : UIStateBase, ErrorCounting {
    /** Indicates if the screen is in edit mode. */
    val editMode: Boolean

    /** Identifier for the trip, if any. */
    val tripId: String?

    /** The associated Elap item. */
    val elapItem: ElapItem

    /** Initial state before data load. */
    data class Initial<T : Selectable>(
        override val editMode: Boolean = false,
        override val tripId: String? = null,
        override val errorsCount: Int = 0,
        override val elapItem: ElapItem,
    ) : DictionaryScreenUIState<T>

    /** State while data is loading. */
    data class Loading<T : Selectable>(
        override val editMode: Boolean = false,
        override val tripId: String? = null,
        override val errorsCount: Int,
        override val elapItem: ElapItem,
    ) : DictionaryScreenUIState<T>

    /** State when data is successfully loaded. */
    data class Data<T : Selectable>(
        val items: List<T>,
        /** Step progress pair. */
        val progress: Pair<Int, Int> = 0 to 0,
        override val editMode: Boolean = false,
        override val tripId: String? = null,
        override val errorsCount: Int = 0,
        override val elapItem: ElapItem,
    ) : DictionaryScreenUIState<T> {
        /** Button is enabled if at least one item is selected. */
        fun isButtonEnabled() = items.any { it.isSelected }
    }

    /** Error state; carries the accumulated error count. */
    data class Error<T : Selectable>(
        override val editMode: Boolean = false,
        override val tripId: String? = null,
        override val errorsCount: Int,
        override val elapItem: ElapItem,
    ) : DictionaryScreenUIState<T>

    /** Fatal error state. */
    data class FatalError<T : Selectable>(
        override val editMode: Boolean = false,
        override val tripId: String? = null,
        override val errorsCount: Int = 0,
        override val elapItem: ElapItem,
    ) : DictionaryScreenUIState<T>

    /** Creates a new [Data] state with the provided items and progress. */
    fun toData(items: List<T>, stepProgress: Pair<Int, Int>): Data<T> =
        Data(
            items = items,
            progress = stepProgress,
            editMode = editMode,
            tripId = tripId,
            elapItem = elapItem,
        )

    /** Creates an [Error] state with incremented error count. */
    fun toError(): Error<T> =
        Error(
            editMode = editMode,
            tripId = tripId,
            errorsCount = errorsCount + 1,
            elapItem = elapItem,
        )

    /** Creates a [FatalError] state. */
    fun toFatalError(): FatalError<T> =
        FatalError(
            editMode = editMode,
            tripId = tripId,
            elapItem = elapItem,
        )

    /** Creates a [Loading] state. */
    fun toLoading(): Loading<T> =
        Loading(
            editMode = editMode,
            tripId = tripId,
            errorsCount = errorsCount,
            elapItem = elapItem,
        )
}
