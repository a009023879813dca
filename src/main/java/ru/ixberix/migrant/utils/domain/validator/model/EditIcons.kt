/*
 * Pairs a custom and a delete drawable resource id with one shared click listener.
 */
package ru.ixberix.migrant.utils.domain.validator.model

import android.view.View
import androidx.annotation.DrawableRes

data class EditIcons(
    @DrawableRes val iconCustom: Int,
    @DrawableRes val iconDelete: Int,
    val onClickListener: View.OnClickListener,
)
