/*
 * Supplies the onboarding screen's sizes, colors and bitmaps, derived from the scene's metric.
 * Content width and insets are looked up in dp for each Metric and converted to pixels. The
 * picture is sized as a square the width of the content, and the background as a square of twice
 * that width. Both bitmaps are loaded from bundled assets and resized to fit those squares.
 */
package idpoint.impl_window.common.plain_onboarding

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Size
import android.util.SizeF

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.helper.statusTextColor

import iit.trustlib.kotlin.ResizeScale
import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx
import iit.trustx.helper.resizeBitmap

/**
 * The unchecked cast throws ClassCastException for any Context that is not a SceneContext, and
 * every size getter here depends on this one.
 */
internal val Context.plainOnboardingContentWidth: Int
    get() = dpToPx((this as SceneContext).metric.plainOnboardingContentWidth)

internal val Context.plainOnboardingContentInsets: Size
    get() = dpToPx((this as SceneContext).metric.plainOnboardingContentInsets)

internal val Context.plainOnboardingColor: Int
    get() = statusColor()

internal val Context.plainOnboardingTextColor: Int
    get() = statusTextColor()

internal val Context.plainOnboardingPictureSizeF: SizeF
    get() = plainOnboardingContentWidth.toFloat().let { SizeF(it, it) }

/**
 * use closes the asset stream once the drawable is built, and the !! makes a missing bitmap throw
 * instead of yielding null.
 */
internal fun Context.plainOnboardingPicture(picture: PlainOnboardingPicture): Bitmap =
    resizeBitmap(
        assets.open(picture.fileName).use { BitmapDrawable(resources, it).bitmap!! },
        plainOnboardingPictureSizeF,
        ResizeScale.Fit(true),
    )

private val PlainOnboardingPicture.fileName: String
    get() = when (this) {
        PlainOnboardingPicture.APPLICATION -> "OnboardingApplication.png"
        PlainOnboardingPicture.CERTIFICATE -> "OnboardingCertificate.png"
        PlainOnboardingPicture.SIGNATURE -> "OnboardingSignature.png"
    }

/**
 * Twice the pixel width on each side, e.g. NORMAL at 320 dp with a density of 2 gives 640 px, so
 * the bitmap is fitted into 1280x1280.
 */
internal val Context.plainOnboardingBackgroundSizeF: SizeF
    get() = plainOnboardingContentWidth.let { SizeF(it * 2F, it * 2F) }

internal val Context.plainOnboardingBackground: Bitmap
    get() = resizeBitmap(
        assets.open("OnboardingBackground.png").use { BitmapDrawable(resources, it).bitmap!! },
        plainOnboardingBackgroundSizeF,
        ResizeScale.Fit(true),
    )

/**
 * Values are in dp and are converted to pixels only by the Context getters above.
 */
internal val Metric.plainOnboardingContentWidth: Float
    get() = when (this) {
        Metric.NORMAL -> 320F
        Metric.WIDE -> 370F
    }

internal val Metric.plainOnboardingContentInsets: DPSize
    get() = when (this) {
        Metric.NORMAL -> DPSize(16F, 14F)
        Metric.WIDE -> DPSize(22F, 20F)
    }
