/*
 * A parcelable status shown in the feed: a description plus a colour, which getStatusIcon applies
 * as a tint to the shared status shape drawable.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable

import androidx.core.content.ContextCompat

import kotlinx.parcelize.Parcelize

@Parcelize
data class FeedVisibleStatus(
    private val statusColor: FeedStatusColor,
    val description: String
) : Parcelable {

    fun getStatusIcon(context: Context): Drawable? {
        // Returns null if the drawable cannot be loaded, and then no tint is applied.
        return ContextCompat.getDrawable(context, ru.ixberix.migrant.ui_components.R.drawable.shape_feed_status)
            ?.apply {
                setTint(ContextCompat.getColor(context, statusColor.color))
            }
    }
}
