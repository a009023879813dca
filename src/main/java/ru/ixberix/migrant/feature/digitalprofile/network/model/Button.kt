/*
 * Serializable model whose buttonFunction holds a non-null, possibly empty list of QrScreen
 * values.
 */
package ru.ixberix.migrant.feature.digitalprofile.network.model

import kotlinx.serialization.Serializable

@Serializable
data class Button(
    val buttonFunction: List<QrScreen>,
)
