/*
 * Serializable dictionary entry keeping attribute values as a plain map from string keys to
 * strings.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DictionaryItemRaw(
    val attributeValues: Map<String, String>
)
