/*
 * Holds one parsed feed item response: archive and quiz flags, status, titles, id, and nested data
 * and detail objects, on top of BaseResponse.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import ru.ixberix.migrant.core.network.classesFromAuth.BaseResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.FeedStatus

/**
 * Gson reads the JSON key detail into equeueDetail, and every field is nullable, so readers must
 * handle absent values.
 */
@Serializable
data class EqueueDetailsResponse(
    val archive: Boolean?,
    @SerializedName("data")
    val data: EqueueData?,
    @SerializedName("detail")
    val equeueDetail: EqueueDetail?,
    val extId: String?,
    val hasQuiz: Boolean?,
    val status: FeedStatus?,
    val title: String?,
    val subTitle: String?,
    val summaryQuiz: Boolean?,
    val id: Long?
) : BaseResponse()
