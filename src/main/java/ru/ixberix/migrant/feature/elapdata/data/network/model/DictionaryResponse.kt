/*
 * Serializable holder whose one field, items, carries a list of DictionaryItem entries under the
 * serial name items.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model

import java.util.ArrayList

import kotlinx.serialization.Serializable

@Serializable
data class DictionaryResponse(
    val items: ArrayList<DictionaryItem>
)
