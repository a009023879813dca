/*
 * Extension functions that let an Activity control its window: dismissing the keyboard, status bar
 * colour and icon contrast, hiding and showing system bars, display cutout mode, window size,
 * inset-driven root margins and screenshot blocking. Most branch on Build.VERSION, using the
 * WindowInsetsController path on API 30 and up and the deprecated systemUiVisibility flags or
 * FLAG_LAYOUT_NO_LIMITS below it. Several come in pairs that set and reset the same window state,
 * such as hideStatusBar and showStatusBar, setDarkStatusBarIcons and setLightStatusBarIcons, and
 * hideBarsSmooth and showBarsSmooth. A change made by one member of a pair lasts until its partner
 * resets it.
 */
package ru.ixberix.migrant.utils.extensions

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Uses the focused view when there is one, or else a new View that is attached nowhere, so the
 * overload taking a view always gets a non-null one.
 */
fun Activity.hideKeyboard() {
    val view = currentFocus ?: View(this)
    hideKeyboard(view = view)
}

/**
 * The content frame that holds the layout passed to setContentView, not the decor view.
 */
val Activity.rootView: View get() = findViewById<View>(android.R.id.content)

fun Activity.makeStatusBarTransparent() {
    window.apply {
        // The window paints statusBarColor only when it draws the system bar backgrounds itself,
        // so this flag is needed for the transparent colour below to take effect.
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // On API 30 and up content is laid out edge to edge behind the bars; below that
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, and
        // showStatusBar clears it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setDecorFitsSystemWindows(false)
        } else {
            @Suppress("DEPRECATION")
            setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        statusBarColor = Color.TRANSPARENT
    }
}

/**
 * Takes a colour resource id and resolves it to an ARGB int before assigning, so passing a raw
 * colour value here would be looked up as a resource id.
 */
fun Activity.setStatusBarColor(@ColorRes color: Int) {
    window.statusBarColor = ContextCompat.getColor(this, color)
}

/**
 * Returns the resolved ARGB value, not a resource id, so it cannot be fed back into
 * setStatusBarColor.
 */
fun Activity.statusBarColor(): Int {
    return window.statusBarColor
}

/**
 * On API 30 and up the mask confines the change to the light-status-bar bit. Below that the flag
 * is ORed in, so other visibility flags stay set. With no insets controller on the window the call
 * does nothing.
 */
fun Activity.setDarkStatusBarIcons() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.insetsController?.setSystemBarsAppearance(
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        )
    } else {
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}

/**
 * Appearance 0 under the same mask clears only the light-status-bar bit, and below API 30 the flag
 * is removed with its inverse, leaving other visibility flags untouched.
 */
fun Activity.setLightStatusBarIcons() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.insetsController?.setSystemBarsAppearance(
            0,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        )
    } else {
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

/**
 * Restores inset-fitting layout and shows the status bar through a compat controller built for
 * mainContainer. It also clears FLAG_LAYOUT_NO_LIMITS, which makeStatusBarTransparent sets below
 * API 30.
 */
fun Activity.showStatusBar(mainContainer: View) {
    WindowCompat.setDecorFitsSystemWindows(window, true)
    WindowInsetsControllerCompat(window, mainContainer).let { controller ->
        controller.show(WindowInsetsCompat.Type.statusBars())
    }
    window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
}

@Suppress("DEPRECATION")
fun Activity.hideStatusBar() {
    // On API 30 and up the bar comes back only briefly after a swipe from the edge. Below that the
    // whole visibility value is replaced, not ORed, so a light-icon flag set earlier is dropped,
    // and IMMERSIVE_STICKY gives the swipe-to-peek behaviour.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.insetsController?.apply {
            hide(WindowInsets.Type.statusBars())
            this.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    } else {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}

/**
 * Hides both status and navigation bars of the given window and returns at once when it is null.
 * The pre-API-30 value pairs the layout flags, which keep the layout stable as bars toggle, with
 * the hide flags and sticky immersive mode.
 */
fun Activity.hideSystemUi(window: Window?) {
    window ?: return
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.insetsController?.apply {
            hide(android.view.WindowInsets.Type.systemBars())
            this.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    } else {
        @Suppress("deprecation")
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }
}

/**
 * Does nothing, not even the decor-fits change, when mainContainer is null, which is its default.
 */
fun Activity.showSystemUi(mainContainer: View? = null) {
    mainContainer ?: return
    WindowCompat.setDecorFitsSystemWindows(window, true)
    WindowInsetsControllerCompat(window, mainContainer)
        .show(WindowInsetsCompat.Type.systemBars())
}

/**
 * Enables swipe-to-reveal bars and lets content extend into short-edge cutouts before hiding. The
 * hide is posted with a zero delay, so it runs on a later turn of the UI thread's message queue
 * rather than inside this call.
 */
fun Activity.hideBarsSmooth() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.insetsController?.systemBarsBehavior =
            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        setCutoutMode(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
    }

    window.decorView.postDelayed({
        hideSystemUi(window)
    }, 0)
}

/**
 * The cutout mode is reset first. If mainContainer is null the bars stay hidden because
 * showSystemUi returns early, but the cutout reset still happens.
 */
fun Activity.showBarsSmooth(mainContainer: View? = null) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        setCutoutMode(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT)
    }
    showSystemUi(mainContainer)
}

@RequiresApi(Build.VERSION_CODES.P)
fun Activity.setCutoutMode(window: Window?, mode: Int = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT) {
    // Window attributes take effect only when assigned back, so the params are changed and set
    // again. A null window is skipped.
    window?.let { it.attributes = it.attributes.apply { layoutInDisplayCutoutMode = mode } }
}

/**
 * API 30 and up reports the full window bounds, system bars included. Below that it subtracts the
 * left and right system bar insets from the display width, for example 1080 - 0 - 126 = 954 with a
 * side navigation bar. Those insets come from rootWindowInsets, so call it once the decor view is
 * attached.
 */
fun Activity.getWindowWidth(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        windowManager.currentWindowMetrics.bounds.width()
    } else {
        val decorView = window.decorView
        val insets = WindowInsetsCompat.toWindowInsetsCompat(decorView.rootWindowInsets, decorView)
            .getInsets(WindowInsetsCompat.Type.systemBars())
        resources.displayMetrics.widthPixels - insets.left - insets.right
    }
}

/**
 * Same as getWindowWidth but vertical: below API 30 a 2340 pixel display with a 63 pixel top inset
 * and 0 bottom inset gives 2277.
 */
fun Activity.getWindowHeight(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        windowManager.currentWindowMetrics.bounds.height()
    } else {
        val decorView = window.decorView
        val insets = WindowInsetsCompat.toWindowInsetsCompat(decorView.rootWindowInsets, decorView)
            .getInsets(WindowInsetsCompat.Type.systemBars())
        resources.displayMetrics.heightPixels - insets.bottom - insets.top
    }
}

/**
 * Acts only on API 30 and up. It stops the decor from fitting insets and installs a listener that
 * sets rootView's margins to the status bar insets on each dispatch, then requests a dispatch so
 * the margins apply now. rootView's layout params must be MarginLayoutParams or the cast throws.
 * The insets are returned unconsumed so children still receive them.
 */
fun Activity.updateRootMarginByStatusBars(rootView: View) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val params = rootView.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(bars.left, bars.top, bars.right, bars.bottom)
            rootView.layoutParams = params
            insets
        }
        rootView.requestApplyInsets()
    }
}

/**
 * Same as updateRootMarginByStatusBars but with navigation bar insets. A view keeps one such
 * listener, so calling both on the same view leaves only the later one active.
 */
fun Activity.updateRootMarginByNavigationBars(rootView: View) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val params = rootView.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(bars.left, bars.top, bars.right, bars.bottom)
            rootView.layoutParams = params
            insets
        }
        rootView.requestApplyInsets()
    }
}

/**
 * Below API 30 the call is skipped and the window keeps its current fitting.
 */
fun Activity.updateDecorFitsSystemWindow(decorFitsSystemWindow: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindow)
    }
}

/**
 * The mask confines the change to FLAG_SECURE, so false clears only that flag. While it is set,
 * window content is kept out of screenshots and non-secure displays.
 */
fun Activity.setSecureFlag(isSecure: Boolean) {
    window.setFlags(
        if (isSecure) WindowManager.LayoutParams.FLAG_SECURE else 0,
        WindowManager.LayoutParams.FLAG_SECURE
    )
}

/**
 * Masks uiMode with the night bit before comparing: uiMode 0x21 gives 0x21 and 0x20 = 0x20, so
 * true. A null configuration counts as not dark.
 */
fun isDarkModeEnabled(context: Context): Boolean {
    val config: Configuration? = context.resources.configuration
    return config != null && config.uiMode and Configuration.UI_MODE_NIGHT_YES == Configuration.UI_MODE_NIGHT_YES
}
