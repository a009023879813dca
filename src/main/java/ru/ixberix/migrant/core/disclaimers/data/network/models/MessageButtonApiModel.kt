/*
 * Holds a message button's title and its list of targets, read from the JSON keys buttonTitle and
 * target; both fields accept null.
 */
package ru.ixberix.migrant.core.disclaimers.data.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MessageButtonApiModel(
    @SerialName("buttonTitle")
    val title: String?,
    @SerialName("target")
    val targets: List<MessageTargetApiModel>?,
)
