/*
 * States of the documents screen. Initial is replaced by Loading at once, and Data or NoDocuments
 * follows, as the view model decides.
 */
package ru.ixberix.migrant.feature.main.ui.documentsMain

import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface DocumentsMainUIState : UIStateBase {
    data object Initial : DocumentsMainUIState
    data object Loading : DocumentsMainUIState
    data object NoDocuments : DocumentsMainUIState
    data class Data(val items: List<DocumentItem>) : DocumentsMainUIState
    data object Error : DocumentsMainUIState
}
