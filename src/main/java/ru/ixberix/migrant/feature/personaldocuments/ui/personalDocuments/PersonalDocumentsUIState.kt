/*
 * Models the screen as a closed set of states so consumers can match exhaustively: Initial,
 * Loading, Error, or Data holding the rows to show.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.personalDocuments

import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface PersonalDocumentsUIState : UIStateBase {

    data object Initial : PersonalDocumentsUIState
    data object Loading : PersonalDocumentsUIState
    data object Error : PersonalDocumentsUIState
    data class Data(
        val items: List<ListItem>
    ) : PersonalDocumentsUIState

    /**
     * Only Trips and Passport carry values; the other row kinds are singletons.
     */
    sealed interface ListItem {
        data class Trips(val hasRestrictions: Boolean) : ListItem
        data class Passport(val info: String) : ListItem
        data object Address : ListItem
        data object Snils : ListItem
        data object Inn : ListItem
        data object Visa : ListItem
    }
}
