/*
 * Custom and delete drawable resource ids with one shared click listener.
 */
package ru.ixberix.migrant.ui_components.common.data

import android.view.View
import androidx.annotation.DrawableRes

data class EditIcons(
    @DrawableRes val iconCustom: Int,
    @DrawableRes val iconDelete: Int,
    val onClickListener: View.OnClickListener
)
