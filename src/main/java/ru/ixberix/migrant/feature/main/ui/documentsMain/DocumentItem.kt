/*
 * Pairs a document category with whether its tile is enabled; tiles are enabled by default.
 */
package ru.ixberix.migrant.feature.main.ui.documentsMain

data class DocumentItem(
    val itemType: DocumentType,
    val isEnable: Boolean = true,
)
