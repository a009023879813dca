package ru.obvera.uikit.extensions

import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Изменить цвет status bar.
 *
 * @property color - цвет, для изменения.
 */
fun Fragment.setStatusBarColor(@ColorRes color: Int) = activity?.setStatusBarColor(color)

/**
 * Использовать светлые иконки в status bar.
 */
@Suppress("DEPRECATION")
fun Fragment.setLightStatusBarIcons() = activity?.setLightStatusBarIcons()

/**
 * Использовать темные иконки в status bar.
 */
@Suppress("DEPRECATION")
fun Fragment.setDarkStatusBarIcons() = activity?.setDarkStatusBarIcons()

/**
 * Отобразить для activity настоящий системный ui.
 *
 * @property rootView - корневая вью.
 */
fun Fragment.showSystemUI(
    rootView: View
) {
    // Does nothing while the fragment has no activity.
    activity?.showSystemUI(rootView)
}

/**
 * Убрать системный ui на activity.
 */
fun Fragment.makeSystemUITransparent(
    mainContainer: View
): Unit? = activity?.makeSystemUITransparent(mainContainer)

/**
 * случае пересечения навигации и
 * данного эелемента устанавливтиь margin для всего корня активити
 * @param rootView корневая вью, которая будет иметь отступ
 */
fun Fragment.updateRootMarginByNavigationBars(rootView: View): Unit? =
    activity?.updateRootMarginByNavigationBars(rootView)

/**
 * id is a colour resource. Does nothing while the fragment has no activity.
 */
fun Fragment.navigationBarColor(id: Int) {
    activity?.window?.apply {
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Below O_MR1 only the flag is added and the colour is left unchanged.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            navigationBarColor = ContextCompat.getColor(context, id)
        }
    }
}
