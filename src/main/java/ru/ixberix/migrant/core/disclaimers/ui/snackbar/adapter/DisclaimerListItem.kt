/*
 * Row data for a disclaimer list: an identifier, a message and a drawable icon.
 */
package ru.ixberix.migrant.core.disclaimers.ui.snackbar.adapter

import androidx.annotation.DrawableRes

data class DisclaimerListItem(
    val id: Int,
    val text: String,
    @DrawableRes val icon: Int,
)
