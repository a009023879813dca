/*
 * Serializable dictionary entry holding its attributes as one AttributeValues object.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DictionaryItem(
    val attributeValues: AttributeValues
)
