/*
 * Describes a message's content as decoded from JSON. The image comes from the key img, and the
 * button is decoded with MessageButtonDtoSerializer instead of the generated serializer.
 */
package ru.ixberix.migrant.core.disclaimers.data.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.ixberix.migrant.core.disclaimers.data.network.serializers.MessageButtonDtoSerializer

@Serializable
class MessageContentApiModel(
    val appType: String? = null,
    @Serializable(with = MessageButtonDtoSerializer::class)
    val button: MessageButtonApiModel? = null,
    val closable: Boolean? = null,
    @SerialName("img")
    val image: String? = null,
    val text: String? = null,
    val title: String? = null,
    val version: String? = null,
    val screenList: String? = null,
)
