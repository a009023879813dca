/*
 * Holds the data for one rendered snackbar, plus mutable state for closing it and grouping.
 */
package ru.ixberix.migrant.core.common.snackbar

import android.view.Gravity

data class SnackBarMessage(
    val text: String,
    val icon: Int,
    val iconTintRes: Int? = null,
    val iconGravity: Int = Gravity.CENTER,
    val duration: Int,
    val isProgress: Boolean,
    val actionTitle: String,
    val actionCallback: (() -> Unit)? = null,
    val longActionCallback: (() -> Unit)? = null,
    val iconVerticalMarginRes: Int? = null,
    val reversed: Boolean = false,
): SnackBarItem() {
    var closeAction: Runnable? = null
    /**
     * Set once at construction: true only with a non-blank title and a tap callback.
     * longActionCallback alone does not count.
     */
    var hasAction: Boolean = actionTitle.isNotBlank() && actionCallback != null
    var isFirstInGroup: Boolean = false // Первый снеккбар в группе последовательно отображаемых снеков
}
