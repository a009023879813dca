/*
 * Loads the app's icon and logo bitmaps from resource ids exposed by the application's
 * UIContextHost, scaling the logos down. Each result is kept in the SceneContext image cache under
 * a fixed key, so later calls skip the load. The Context must be a SceneContext, its
 * applicationContext a UIContextHost, and each resource a BitmapDrawable, or the casts and !!
 * throw. The two AppCompatImageView helpers put a logo into the view through setBitmapImageAndFit.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.SizeF

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.UIContextHost

import iit.trustlib.kotlin.ResizeScale
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.resizeBitmap
import iit.trustx.helper.setBitmapImageAndFit

fun Context.getAppIconImage(): Bitmap =
    (this as SceneContext).run {
        // A cache hit is returned at once; because of the ?:, the load, resize and cacheImage
        // below run only on a miss.
        image("appIcon")
    } ?: ContextCompat.getDrawable(this,
        (applicationContext as UIContextHost).context.appIconId
    )!!.let {
        (it as BitmapDrawable).bitmap
    }.also {
        (this as SceneContext).cacheImage(it, "appIcon")
    }

@Suppress("unused")
fun Context.getAppLogoImage(): Bitmap =
    (this as SceneContext).run {
        image("appLogo")
    } ?: ContextCompat.getDrawable(this,
        (applicationContext as UIContextHost).context.appLogoId
    )!!.let { drawable ->
        (drawable as BitmapDrawable).bitmap
    }.let { bitmap ->
        val maxLogoSize = dpToPxF(when(this.metric) {
            Metric.NORMAL -> 320f
            Metric.WIDE -> 370f
        }) / 3f
        resizeBitmap(bitmap, SizeF(maxLogoSize, maxLogoSize), ResizeScale.Fit(false))
    }.also {
        (this as SceneContext).cacheImage(it, "appLogo")
    }

@Suppress("unused")
fun Context.getAppLogoFullImage(): Bitmap =
    (this as SceneContext).run {
        // Same steps as getAppLogoImage, but with the titled logo resource and its own cache key,
        // so the two images never share an entry.
        image("appLogoFull")
    } ?: ContextCompat.getDrawable(this,
        (applicationContext as UIContextHost).context.appLogoWithTitleId
    )!!.let { drawable ->
        (drawable as BitmapDrawable).bitmap
    }.let { bitmap ->
        val maxLogoSize = dpToPxF(when(this.metric) {
            Metric.NORMAL -> 320f
            Metric.WIDE -> 370f
        }) / 3f
        resizeBitmap(bitmap, SizeF(maxLogoSize, maxLogoSize), ResizeScale.Fit(false))
    }.also {
        (this as SceneContext).cacheImage(it, "appLogoFull")
    }

@Suppress("NOTHING_TO_INLINE")
fun AppCompatImageView.setAppLogoImage() =
    setBitmapImageAndFit(context.getAppLogoImage())

@Suppress("NOTHING_TO_INLINE")
fun AppCompatImageView.setAppLogoFullImage() =
    setBitmapImageAndFit(context.getAppLogoFullImage())
