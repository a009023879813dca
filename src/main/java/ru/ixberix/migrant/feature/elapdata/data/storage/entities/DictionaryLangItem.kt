/*
 * Plain holder linking an id and title in one language to an ElapItem; code3 may be omitted when
 * constructing.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.entities

import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem

data class DictionaryLangItem(
    val id: String,
    val title: String,
    val elapItem: ElapItem,
    val lang: String,
    val code3: String = ""
)
