/*
 * Union record keyed by an integer handle; title and workflowsLife default when omitted.
 */
package idpoint.domain.entity

import iit.trustlib.kotlin.ListLife

data class UnionEntity(
    val handle: Int,
    val title: String? = null,
    val workflowsLife: ListLife = ListLife()
)
