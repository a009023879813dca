/*
 * Pairs an integer count with three strings: one, few and many.
 */
package ru.ixberix.migrant.core.localization.domain.implementation

internal data class Quadruple(
    val count: Int,
    val one: String,
    val few: String,
    val many: String
)
