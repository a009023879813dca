/*
 * One named flag and whether it is on, serializable by kotlinx.serialization.
 */
package ru.obvera.toggle.engine.internal.data

import kotlinx.serialization.Serializable

@Serializable
internal data class Toggle(
    val name: String,
    val enabled: Boolean
)
