/*
 * Two kinds of child-list rows: a child entry with an id, and the add row.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childList.adapter

internal sealed interface ChildListItem {
    data class Data(val text: String, val id: Long) : ChildListItem
    data class Add(val text: String) : ChildListItem
}
