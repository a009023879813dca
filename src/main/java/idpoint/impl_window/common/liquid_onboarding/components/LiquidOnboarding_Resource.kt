/*
 * Derives the liquid onboarding layout sizes, colors and pictures from the scene's Metric and the
 * app's assets. The Context extensions cast to SceneContext, read its metric and convert the dp
 * values from the Metric extensions below into pixels. Pictures are decoded from assets and scaled
 * to a square as wide as the content. The caption asset has a separate existence check and stream
 * opener.
 */
package idpoint.impl_window.common.liquid_onboarding.components

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Size
import android.util.SizeF
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.helper.statusTextColor
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.liquid_onboarding.LiquidOnboardingPicture
import iit.trustlib.kotlin.ResizeScale
import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.resizeBitmap
import java.io.InputStream

/**
 * The Context must be a SceneContext or the cast throws ClassCastException; for Metric.WIDE this
 * yields 370dp converted to pixels.
 */
val Context.liquidOnboardingContentWidth: Int
    get() = dpToPx((this as SceneContext).metric.liquidOnboardingContentWidth)

val Context.liquidOnboardingContentWidthF: Float
    get() = dpToPxF((this as SceneContext).metric.liquidOnboardingContentWidth)

val Context.liquidOnboardingContentInsets: Size
    get() = dpToPx((this as SceneContext).metric.liquidOnboardingContentInsets)

/**
 * Passing colored switches from the background color to the status color, and the text color below
 * switches the same way so the pair stays matched.
 */
fun Context.liquidOnboardingColor(colored: Boolean = false): Int =
    if (colored) statusColor() else backgroundColor()

fun Context.liquidOnboardingTextColor(colored: Boolean = false): Int =
    if (colored) statusTextColor() else textColor()

fun Context.getLiquidOnboardingPictureSize(): Float =
    liquidOnboardingContentWidthF

/**
 * Retrieves the bitmap for the given [LiquidOnboardingPicture].
 */
fun Context.liquidOnboardingPicture(picture: LiquidOnboardingPicture): Bitmap {
    // use closes the asset stream once decoding ends; a missing file makes open throw rather than
    // return null.
    val bitmap = assets.open(picture.fileName).use { input -> BitmapDrawable(resources, input).bitmap }
    val pictureSize = getLiquidOnboardingPictureSize()
    // The target box is square on the content width, so Metric.NORMAL fits the picture within 320
    // by 320 dp in pixels.
    return resizeBitmap(bitmap, SizeF(pictureSize, pictureSize), ResizeScale.Fit(true))
}

private val LiquidOnboardingPicture.fileName: String
    get() =
        when (this) {
            LiquidOnboardingPicture.APPLICATION -> "OnboardingApplication.png"
            LiquidOnboardingPicture.CERTIFICATE -> "OnboardingCertificate.png"
            LiquidOnboardingPicture.SIGNATURE -> "OnboardingSignature.png"
        }

val AssetManager.liquidOnboardingCaptionExist: Boolean
    get() = list("")?.contains("OnboardingCaption.png") ?: false

// Null when the caption asset cannot be opened.
val AssetManager.liquidOnboardingCaptionInput: InputStream?
    get() =
        try {
            open("OnboardingCaption.png")
        } catch (thr: Throwable) {
            null
        }

val Metric.liquidOnboardingContentWidth: Float
    get() =
        when (this) {
            Metric.NORMAL -> 320f
            Metric.WIDE -> 370f
        }

val Metric.liquidOnboardingContentInsets: DPSize
    get() =
        when (this) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }

/**
 * The receiver is not read, so every Context gets 0.66.
 */
val Context.liquidOnboardingTranslucent: Float
    get() = 0.66f
