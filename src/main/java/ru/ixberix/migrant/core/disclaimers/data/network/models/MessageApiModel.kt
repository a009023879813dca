/*
 * Serializable message with nullable language, title and body, where the body is read and written
 * by MessageBodyDtoSerializer instead of the default serializer.
 */
package ru.ixberix.migrant.core.disclaimers.data.network.models

import kotlinx.serialization.Serializable
import ru.ixberix.migrant.core.disclaimers.data.network.serializers.MessageBodyDtoSerializer

@Serializable
class MessageApiModel(
    val language: String?,
    @Serializable(MessageBodyDtoSerializer::class)
    val message: MessageContentApiModel?,
    val title: String?
)
