/*
 * Row model for the documents list: a loading placeholder, or a document entry with a label, an
 * icon resource, an enabled flag and a type.
 */
package ru.ixberix.migrant.feature.main.ui.documentsMain.adapter

import ru.ixberix.migrant.feature.main.ui.documentsMain.DocumentType

internal sealed interface DocumentListItem {

    data object Loading : DocumentListItem

    data class Data(
        val text: String,
        val icon: Int,
        val isEnabled: Boolean,
        val type: DocumentType
    ) : DocumentListItem
}
