/*
 * Holds an ElapItem together with a chosen value and its display title.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.entities

import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem

data class SelectedItem(val elapItem: ElapItem, val value: String, val title: String)
