/*
 * One option row: id is passed back on click, selected sets the radio button, and an empty
 * description hides its text.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.expressEntry.adapter

import ru.ixberix.migrant.feature.elapdata.domain.models.ExpressEntryType

data class ExpressEntryListItem(
    val id: ExpressEntryType,
    val text: String,
    val description: String,
    val selected: Boolean
)
