package ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Канал обратной связи для заявки
 * @param CHAT Чат
 */
@Serializable
enum class FeedbackChannel {

    @SerializedName("CHAT")
    CHAT,

    @SerializedName("PSO")
    PSO,
}
