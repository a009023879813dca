/*
 * Carries a sign item's detail: dates, files, status and texts.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.SignFeedStatus

/**
 * Only contractFiles is non-nullable; text1 to text3 are read from the capitalised JSON keys Text1
 * to Text3 through SerializedName and default to null.
 */
data class SignDetail(
    val sendDate: Date?,
    val contractFiles: List<SignFile>,
    val deleteFileDate: String?,
    val signExp: String?,
    val docForSignName: String?,
    val status: SignFeedStatus?,
    val serviceName: String?,
    val statusText: String?,
    val signType: String?,
    val senderName: String?,
    @SerializedName("Text1")
    val text1: String? = null,
    @SerializedName("Text2")
    val text2: String? = null,
    @SerializedName("Text3")
    val text3: String? = null
)
