/*
 * Holds one attribute condition whose defaults compare the "value" attribute with EQUALS.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses

data class Simple(
    val attributeName: String = "value",
    val condition: String = "EQUALS",
    val value: Value? = null
)
