/*
 * Models the item search screen as a sealed set of immutable states that all carry the same
 * context: dictionary type, registration mode, trip id, first-edit flag, initially selected ids,
 * query and error count. Moving between states means calling one of the to... helpers on the
 * current state, which builds the next state from that context; the helpers differ in which fields
 * they keep, reset or increment. Data adds the loaded items and works out whether the selection
 * changed, while the two Send... states carry an outcome to be passed on as a fragment result.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch

import ru.ixberix.migrant.feature.elapdata.domain.models.DictionariesType
import ru.ixberix.migrant.feature.elapdata.domain.models.SearchItemDomainModel
import ru.ixberix.migrant.utils.ErrorCounting
import ru.ixberix.migrant.utils.udf.UIStateBase

/**
 * Matching is on the exact constant name, case included; any other string gives null. For example,
 * "DulCountry" gives DulCountry and "dulcountry" gives null.
 */
internal fun String.toRegistrationModeType(): RegistrationModeType? = RegistrationModeType.entries.find { it.name == this }

sealed interface ItemsSearchFragmentUIState : ErrorCounting, UIStateBase {
    val itemType: DictionariesType
    val registrationMode: RegistrationModeType?
    val tripId: String?
    val searchStringFirstChangeDetected: Boolean
    /**
     * Ids that were selected when the screen opened; Data.dataChanged checks the current selection
     * against this list.
     */
    val initialSelected: List<String>
    val query: String?

    data class Initial(
        override val registrationMode: RegistrationModeType? = null,
        override val tripId: String? = null,
        override val searchStringFirstChangeDetected: Boolean = false,
        override val errorsCount: Int = 0,
        override val itemType: DictionariesType,
        override val initialSelected: List<String> = emptyList(),
        override val query: String? = null
    ) : ItemsSearchFragmentUIState

    data class Loading(
        override val tripId: String?,
        override val errorsCount: Int = 0,
        override val registrationMode: RegistrationModeType?,
        override val searchStringFirstChangeDetected: Boolean = false,
        override val itemType: DictionariesType,
        override val initialSelected: List<String> = emptyList(),
        override val query: String? = null
    ) : ItemsSearchFragmentUIState

    data class FatalError(
        override val tripId: String? = null,
        override val errorsCount: Int = 0,
        override val registrationMode: RegistrationModeType?,
        override val searchStringFirstChangeDetected: Boolean,
        override val itemType: DictionariesType,
        override val initialSelected: List<String> = emptyList(),
        override val query: String? = null
    ) : ItemsSearchFragmentUIState

    data class Error(
        override val tripId: String? = null,
        override val errorsCount: Int,
        override val registrationMode: RegistrationModeType?,
        override val searchStringFirstChangeDetected: Boolean,
        override val itemType: DictionariesType,
        override val initialSelected: List<String> = emptyList(),
        override val query: String? = null
    ) : ItemsSearchFragmentUIState

    /**
     * The only state that holds the loaded items; isSelected on each item is the current
     * selection.
     */
    data class Data(
        override val searchStringFirstChangeDetected: Boolean,
        override val errorsCount: Int,
        override val itemType: DictionariesType,
        override val registrationMode: RegistrationModeType? = null,
        override val tripId: String? = null,
        override val initialSelected: List<String> = emptyList(),
        override val query: String? = null,
        val items: List<SearchItemDomainModel> = emptyList()
    ) : ItemsSearchFragmentUIState {
        /**
         * The lists are compared in order: selected ids in item order against initialSelected.
         * With initialSelected [a, b] and items a, b both selected it is false, but if the items
         * run b, a it is true, even though the same ids are chosen.
         */
        val dataChanged: Boolean
            get() = items.filter { it.isSelected }.map { it.id } != initialSelected
    }

    // Forward results as fragment results
    data class SendFragmentErrorResult(
        override val registrationMode: RegistrationModeType?,
        override val tripId: String?,
        override val searchStringFirstChangeDetected: Boolean,
        override val itemType: DictionariesType,
        override val errorsCount: Int,
        override val initialSelected: List<String> = emptyList(),
        override val query: String? = null
    ) : ItemsSearchFragmentUIState

    /**
     * itemId and itemText are the outcome to pass on, and either may be null.
     */
    data class SendFragmentResult(
        val itemId: String?,
        val itemText: String?,
        override val registrationMode: RegistrationModeType?,
        override val tripId: String?,
        override val searchStringFirstChangeDetected: Boolean,
        override val itemType: DictionariesType,
        override val errorsCount: Int,
        override val initialSelected: List<String> = emptyList(),
        override val query: String? = null
    ) : ItemsSearchFragmentUIState


    /**
     * Keeps query and the error count, but initialSelected falls back to an empty list.
     */
    fun toLoading(): Loading = Loading(
        tripId = tripId,
        errorsCount = errorsCount,
        registrationMode = registrationMode,
        searchStringFirstChangeDetected = searchStringFirstChangeDetected,
        itemType = itemType,
        query = query
    )

    /**
     * Keeps initialSelected but leaves query null.
     */
    fun toSendFragmentResult(itemId: String?, itemText: String?): SendFragmentResult = SendFragmentResult(
        itemId = itemId,
        itemText = itemText,
        registrationMode = registrationMode,
        tripId = tripId,
        searchStringFirstChangeDetected = searchStringFirstChangeDetected,
        itemType = itemType,
        errorsCount = errorsCount,
        initialSelected = initialSelected
    )

    fun toSendFragmentErrorResult(): SendFragmentErrorResult = SendFragmentErrorResult(
        registrationMode = registrationMode,
        tripId = tripId,
        searchStringFirstChangeDetected = searchStringFirstChangeDetected,
        itemType = itemType,
        errorsCount = errorsCount,
        initialSelected = initialSelected
    )

    /**
     * query, items and initialSelected come from the arguments, not from the current state. A
     * caller that leaves them out gets an empty query string, no items and an empty initial
     * selection.
     */
    fun toData(
        query: String = "",
        items: List<SearchItemDomainModel> = emptyList(),
        initialSelected: List<String> = emptyList()
    ): Data = Data(
        searchStringFirstChangeDetected = searchStringFirstChangeDetected,
        errorsCount = errorsCount,
        itemType = itemType,
        registrationMode = registrationMode,
        tripId = tripId,
        initialSelected = initialSelected,
        query = query,
        items = items
    )

    /**
     * Each move to Error adds one to the error count, so a state with 1 error becomes an Error
     * with 2; initialSelected is reset to empty.
     */
    fun toError(): Error = Error(
        tripId = tripId,
        errorsCount = errorsCount + 1,
        registrationMode = registrationMode,
        searchStringFirstChangeDetected = searchStringFirstChangeDetected,
        itemType = itemType,
        query = query
    )

    /**
     * Only the context fields are copied, so errorsCount goes back to 0, query to null and
     * initialSelected to empty.
     */
    fun toFatalError(): FatalError = FatalError(
        tripId = tripId,
        registrationMode = registrationMode,
        searchStringFirstChangeDetected = searchStringFirstChangeDetected,
        itemType = itemType,
    )
}
