/*
 * Renders the icon for an AuthWay tinted with the text color of a StatusColor, sized against a
 * two-line toolbar title, and caches it in the SceneContext. On a cache miss, the PNG asset for
 * the way is read, filled with the color, resized into a square of authWayImageSize and stored
 * under the same key.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.graphics.Bitmap
import android.util.SizeF

import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor

import iit.trustlib.kotlin.ResizeScale
import iit.trustx.helper.fillBitmap
import iit.trustx.helper.measureTextViewHeight
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.resizeBitmap

import kotlin.math.min

fun Context.authWayImage(way: AuthWay, status: StatusColor): Bitmap =
    (this as SceneContext).run {
        // The key joins the way and status names, so each pair gets its own cached bitmap.
        image("auth$way$status")
    } ?: resizeBitmap(
            fillBitmap(
                assets.readGraphicImage(way.imageFileName),
                statusTextColor(status)
            ),
            authWayImageSize,
            ResizeScale.Fit(false)
        )
        .also {
            (this as SceneContext).cacheImage(it, "auth$way$status")
        }

private val AuthWay.imageFileName get() =
    when(this) {
        AuthWay.AGENT -> "AuthAgent.png"
        AuthWay.EBS -> "AuthEbs.png"
        AuthWay.PASSPORT -> "AuthPassport.png"
    }

/**
 * The side is the smaller of two lines' height in the toolbar title style and 56dp. At a density
 * of 2, if two lines measure 120px, then 112px wins.
 */
val Context.authWayImageSize get() =
    min(
        measureTextViewHeight(
            numberOfLines = 2,
            textAppearance = android.R.style.TextAppearance_Material_Widget_Toolbar_Title
        ),
        2 * dpToPxF(28f)
    ).let {
        SizeF(
            it,
            it
        )
    }

/**
 * This is the same style measured in authWayImageSize, so titles set with it match the basis of
 * the image size.
 */
val Context.authWayTitleTextAppearance get() =
    android.R.style.TextAppearance_Material_Widget_Toolbar_Title
