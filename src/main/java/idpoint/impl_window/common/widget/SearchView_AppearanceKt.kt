/*
 * Recolours the search view's icons by status colour, dims the magnifier to half alpha, and can
 * remove the field and plate backgrounds.
 */
@file:JvmName("SearchView_AppearanceKt")

package idpoint.impl_window.common.widget

import android.view.View
import android.widget.ImageView

import androidx.appcompat.R
import androidx.appcompat.widget.SearchView

import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.helper.statusColor

import iit.trustx.helper.withAlpha

fun SearchView.setupAppearance(disableBackground: Boolean = false) {
    // The search button uses the default status colour, while the other two icons use
    // StatusColor.NONE.
    findViewById<ImageView>(R.id.search_button).setColorFilter(this.context.statusColor())
    findViewById<ImageView>(R.id.search_mag_icon).setColorFilter(this.context.statusColor(StatusColor.NONE).withAlpha(0.5f))
    findViewById<ImageView>(R.id.search_close_btn).setColorFilter(this.context.statusColor(StatusColor.NONE))

    if (disableBackground) {
        this.background = null
        findViewById<View>(R.id.search_plate).background = null
    }
}
