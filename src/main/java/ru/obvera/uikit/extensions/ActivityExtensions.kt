/*
 * Extension functions that adjust an activity's window around its system bars: showing them,
 * drawing content behind a transparent status bar with the navigation bar hidden, adding
 * navigation-bar margins to a root view, and setting status bar color or icon tone. Each call acts
 * directly on the current window and branches on API level between insets controllers and legacy
 * systemUiVisibility flags, so a later call overwrites what an earlier one set.
 */
package ru.obvera.uikit.extensions

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.ViewGroup
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Отобразить для activity системный ui.
 *
 * @property mainContainer - главный контейнер приложения (или любой другой вьюшка на этом экране).
 */
fun Activity.showSystemUI(
    mainContainer: View
) {
    // Content is laid out inside the bars again, undoing the edge-to-edge layout set by the other
    // functions here.
    WindowCompat.setDecorFitsSystemWindows(window, true)
    // Any view attached to this window works for building the controller; status and navigation
    // bars are both shown.
    WindowInsetsControllerCompat(window, mainContainer).show(WindowInsetsCompat.Type.systemBars())
}

/**
 * Убрать системный ui на activity.
 */
fun Activity.makeSystemUITransparent(
    mainContainer: View
) {
    with(window) {
        // Without this flag the window does not paint bar backgrounds, so the statusBarColor below
        // would have no effect.
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setDecorFitsSystemWindows(false)
        } else {
            // Before API 30 legacy flags give the same edge-to-edge layout and keep the navigation
            // bar hidden in sticky immersive mode.
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }

        statusBarColor = Color.TRANSPARENT
    }
    // Only the navigation bar is hidden; the transparent status bar stays visible over the
    // content.
    WindowInsetsControllerCompat(
        window,
        mainContainer
    ).hide(WindowInsetsCompat.Type.navigationBars())
}

/**
 * случае пересечения навигации и
 * данного эелемента устанавливтиь margin для всего корня активити
 * @param rootView корневая вью, которая будет иметь отступ
 */
fun Activity.updateRootMarginByNavigationBars(rootView: View) {
    // Below API 30 nothing happens, so the root keeps its margins.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The listener runs on every insets dispatch; with a 48 px bottom navigation bar only the
        // bottom margin becomes 48.
        ViewCompat.setOnApplyWindowInsetsListener(
            rootView
        ) { _, insets ->
            val systemWindowInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

            (rootView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // rootView's layout params must be MarginLayoutParams, otherwise the cast throws.
                setMargins(
                    systemWindowInsets.left,
                    systemWindowInsets.top,
                    systemWindowInsets.right,
                    systemWindowInsets.bottom
                )
            }.also {
                rootView.layoutParams = it
            }
            // Insets are returned unconsumed so child views still receive them.
            insets
        }
        // Triggers a dispatch now so the margins apply at once.
        rootView.requestApplyInsets()
    }
}

/**
 * Изменить цвет status bar.
 *
 * @property color - цвет, для изменения.
 */
public fun Activity.setStatusBarColor(@ColorRes color: Int) {
    window.statusBarColor = ContextCompat.getColor(this, color)
}

/**
 * Использовать светлые иконки в status bar.
 */
fun Activity.setLightStatusBarIcons() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Clearing the light-appearance bit gives light icons; a null controller makes this a
        // no-op.
        window.insetsController?.setSystemBarsAppearance(
            0,
            APPEARANCE_LIGHT_STATUS_BARS
        )
    } else {
        // Only the light bit is cleared; other visibility flags are kept.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

/**
 * Использовать темные иконки в status bar.
 */
fun Activity.setDarkStatusBarIcons() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Setting the light-appearance bit makes the icons dark.
        window.insetsController?.setSystemBarsAppearance(
            APPEARANCE_LIGHT_STATUS_BARS,
            APPEARANCE_LIGHT_STATUS_BARS
        )
    } else {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or window.decorView.systemUiVisibility
    }
}
