/*
 * Holds one nullable-field feed record as a BaseResponse that can also be passed between Android
 * components as a Parcelable.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize
import ru.ixberix.migrant.core.network.classesFromAuth.BaseResponse

/**
 * Parcelize generates parcel writing and reading from the constructor properties, so every
 * property type must be one Parcelize supports.
 */
@Parcelize
data class FeedResponse(
    val date: Date?,
    val detail: Detail?,
    val isArchive: Boolean?,
    val archive: Boolean?,
    val extId: String?,
    val feedType: String?,
    val id: Long?,
    val status: String?,
    val subTitle: String?,
    val title: String?,
    val unread: Boolean?,
    val userId: Long?
) : BaseResponse(), Parcelable
