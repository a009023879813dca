package ru.ixberix.migrant.ui_components.common.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The object is exposed to page scripts under obj.jsName.
 */
fun WebView.addJsInterface(obj: JsInterface) = addJavascriptInterface(obj, obj.jsName)

/**
 * Связывает WebView с жизненным циклом view фрагмента: ставит WebView на паузу
 * и возобновляет его, а при уничтожении view отписывается.
 */
fun Fragment.registerWebView(view: WebView) = viewLifecycleOwner.lifecycle.addObserver(
    object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_RESUME -> view.onResume()
                Lifecycle.Event.ON_PAUSE -> view.onPause()
                // Removing the observer on destroy drops the lifecycle's reference to this
                // WebView.
                Lifecycle.Event.ON_DESTROY -> source.lifecycle.removeObserver(this)
                else -> {}
            }
        }
    }
)

internal fun WebView.isContentBlank(): Boolean {
    // A view with no size cannot be sampled, so it is not reported as blank.
    if (height == 0 || width == 0) return false

    // The bitmap is one pixel wide and as tall as the view. Each pass draws one column into it.
    val bitmap = Bitmap.createBitmap(1, height, Bitmap.Config.RGB_565)
    val bmpCanvas = Canvas(bitmap)
    try {
        var lastPixel: Int? = null
        // Проверяем столбцы пикселей в точках 1/4, 1/2 и 3/4 ширины.
        for (fraction in listOf(0.25f, 0.5f, 0.75f)) {
            val saveCount = bmpCanvas.save()
            // Shifting left puts the column at width * fraction at x = 0. For a width of 400, the
            // columns are 100, 200 and 300.
            bmpCanvas.translate(-width * fraction, 0f)
            draw(bmpCanvas)
            bmpCanvas.restoreToCount(saveCount)
            for (pix in 0 until bitmap.height) {
                val gotPixel = bitmap.getPixel(0, pix)
                // lastPixel is shared across all columns, so the page counts as blank only if all
                // three columns have a single color.
                if (lastPixel == null) lastPixel = gotPixel
                else if (lastPixel != gotPixel) return false
            }
        }
        return true
    } finally {
        // The bitmap is recycled even after an early return from the loop.
        bitmap.recycle()
    }
}
