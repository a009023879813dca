/*
 * Serializable filter group joining its sub-conditions by a union kind, AND unless given.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DictionaryBodyRequestFilterUnion(
    val unionKind: UnionKind = UnionKind.AND,
    val subs: List<Condition>
)
