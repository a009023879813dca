/*
 * Defines a kotlinx.serialization record for a drafts response, with every field nullable so that
 * null values decode.
 */
package ru.ixberix.migrant.feature.services.network.responses

import java.util.Date
import kotlinx.serialization.Serializable

/**
 * Date needs DateSerializer because kotlinx.serialization has no built-in serializer for
 * java.util.Date.
 */
@Serializable
data class Drafts(
        @Serializable(with = DateSerializer::class)
        val date: Date?,
        val data: Data?,
        val unread: Boolean?,
        val hasQuiz: Boolean?,
        val archive: Boolean?,
        val title: String?,
        val ownerId: Long?,
        val userId: Long?,
        val subTitle: String?,
        val hiddenEvents: Boolean?,
        val extId: String?
)
