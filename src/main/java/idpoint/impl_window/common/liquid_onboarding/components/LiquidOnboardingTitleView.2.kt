package idpoint.impl_window.common.liquid_onboarding.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.SizeF
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.statusColor
import iit.trustlib.kotlin.ResizeScale
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fillBitmap
import iit.trustx.helper.resizeBitmap
import iit.trustx.helper.textAppearanceLineHeightF

/**
 * Capped at 24dp or one title line, whichever is smaller, so the caption image never grows taller
 * than a line of title text.
 */
private fun Context.getLiquidOnboardingCaptionImageHeight(): Float =
    minOf(textAppearanceLineHeightF(getLiquidOnboardingTitleTextAppearance()), dpToPxF(24f))

internal fun Context.liquidOnboardingCaptionImage(colored: Boolean): Bitmap? =
    assets.liquidOnboardingCaptionInput?.use { input ->
        val bitmap = BitmapDrawable(resources, input).bitmap
        val captionImageHeight = getLiquidOnboardingCaptionImageHeight()
        val resizedBitmap =
            resizeBitmap(bitmap, SizeF(captionImageHeight, captionImageHeight), ResizeScale.Fill(false))
        // Reverse of liquidOnboardingColor: colored picks backgroundColor here, statusColor
        // otherwise.
        val fillColor =
            if (colored) backgroundColor() else statusColor()
        fillBitmap(resizedBitmap, fillColor)
    }

internal fun getLiquidOnboardingTitleTextAppearance(): Int =
    android.R.style.TextAppearance_Material_Large
