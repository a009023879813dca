/*
 * Immutable holder for the detail part of a feed entry, carried in the detail property of
 * GosQRDetailResponse, with each text field in a general and a mobile variant.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import java.util.Date

import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.SignFeedStatus

/**
 * Only the eight text fields default to null, so a constructor call may omit them; contractFiles
 * is the one non-nullable property, so callers must pass at least an empty list.
 */
data class GosQRDetail(
    val sendDate: Date?,
    val contractFiles: List<SignFile>,
    val status: SignFeedStatus?,
    val serviceName: String?,
    val statusText: String?,
    val signType: String?,
    val senderName: String?,
    val text1: String? = null,
    val text2: String? = null,
    val text3: String? = null,
    val text4: String? = null,
    val text1mobile: String? = null,
    val text2mobile: String? = null,
    val text3mobile: String? = null,
    val text4mobile: String? = null,
    val fileTitleMobile: String?,
    val mobileMainButton: MainButton?
)
