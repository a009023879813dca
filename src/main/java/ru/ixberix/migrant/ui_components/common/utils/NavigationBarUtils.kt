/*
 * Sets a window's navigation bar colour from a colour resource, and does nothing when the window
 * is null.
 */
package ru.ixberix.migrant.ui_components.common.utils

import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import ru.ixberix.migrant.ui_components.R

/**
 * Function for setup navigation bar color
 */
fun Window?.setupNavBar(@ColorRes id: Int = R.color.bottom_bar_background_color) {
    val window = this ?: return

    // This flag lets the window draw the system bar backgrounds, which navigationBarColor needs in
    // order to take effect.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    // The colour is applied only from API 27 (O_MR1) up; on older versions only the flag is added.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        window.navigationBarColor = ContextCompat.getColor(window.context, id)
    }
}
