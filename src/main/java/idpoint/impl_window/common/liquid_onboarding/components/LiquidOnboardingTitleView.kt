/*
 * Shows an onboarding title of up to three bold lines, bottom-aligned, with a caption icon that
 * appears only while no title is set. isColored recolours the text and reloads the icon from
 * assets; the helpers below size that icon to the title's line height, capped at 24dp, and fill it
 * with a colour from the theme helpers. Measuring caps the width at the content width and takes
 * the height from the taller of text and icon; layout then puts the text at the bottom and centres
 * the icon on the text's top.
 */
package idpoint.impl_window.common.liquid_onboarding.components

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setBitmapImageAndFit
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

internal class LiquidOnboardingTitleView(
    context: Context,
) : ViewGroup(context) {

    private val textView = AppCompatTextView(context).apply {
        ellipsize = TextUtils.TruncateAt.END
        val insets = DPInsets()
        setPadding(
            context.dpToPx(insets.left),
            context.dpToPx(insets.top),
            context.dpToPx(insets.right),
            context.dpToPx(insets.bottom),
        )
        setTextAppearance(getLiquidOnboardingTitleTextAppearance())
        setTypeface(null, Typeface.BOLD)
        // A fixed three lines with end ellipsis keep the height steady whatever the title length.
        setLines(3)
    }

    private val imageView = AppCompatImageView(context)

    init {
        addView(textView)
        addView(imageView)
        // The setter does not run for the initial false, so the uncoloured look is applied here.
        updateColor()
    }

    var title: String?
        get() = textView.text?.toString()
        set(value) {
            // Setting null leaves the TextView empty, so the getter then returns an empty string,
            // not null.
            textView.text = value
            // An empty string still hides the icon; only null shows it.
            imageView.visibility = if (value != null) INVISIBLE else VISIBLE
        }

    var isColored: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            updateColor()
        }

    private fun updateColor() {
        textView.setTextColor(context.liquidOnboardingTextColor(isColored))
        val icon = context.liquidOnboardingCaptionImage(isColored)
        // If no caption asset exists, the image view keeps whatever bitmap it already had.
        if (icon != null) {
            imageView.setBitmapImageAndFit(icon)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // Limit width to the content width
        var width = widthSize - (paddingLeft + paddingRight)
        val maxWidth = context.liquidOnboardingContentWidth

        // A zero width (as from an UNSPECIFIED spec) or one wider than the limit falls back to the
        // limit: a 1080 spec with 32 padding each side gives 1016, which is capped at maxWidth
        // when that is smaller.
        if (width <= 0 || width > maxWidth) width = maxWidth

        var maxHeight = heightSize - (paddingTop + paddingBottom)

        // Measure text view
        val childWidthSpec = makeAtMostMeasureSpec(width)
        val childHeightSpec = makeAtMostMeasureSpec(maxHeight)
        textView.measure(childWidthSpec, childHeightSpec)
        // imageView is not measured here, so its height is whatever it last reported.
        maxHeight = maxOf(textView.measuredHeight, imageView.measuredHeight)

        // Set dimension
        val measuredWidth = paddingLeft + width + paddingRight
        val measuredHeight = paddingTop + maxHeight + paddingBottom
        setMeasuredDimension(
            fitSizeToMeasureSpec(measuredWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(measuredHeight, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val viewRect = DPRect(0F, 0F, context.pxToDp(width), context.pxToDp(height))
        val padding = DPInsets(
            context.pxToDp(paddingLeft),
            context.pxToDp(paddingTop),
            context.pxToDp(paddingRight),
            context.pxToDp(paddingBottom),
        )
        viewRect.inset(padding)

        // Place text view
        val textViewRect = viewRect.copy(
            size = DPSize(
                textView.context.pxToDp(textView.measuredWidth),
                textView.context.pxToDp(textView.measuredHeight),
            )
        )
        // The text keeps the left inner edge and sits at the bottom of the inner area.
        textViewRect.originY += (viewRect.sizeHeight - textViewRect.sizeHeight)

        textView.layout(textViewRect)

        // Place image view
        val imageViewRect = viewRect.copy(
            size = DPSize(
                imageView.context.pxToDp(imageView.measuredWidth),
                imageView.context.pxToDp(imageView.measuredHeight),
            )
        )
        imageViewRect.originX += (viewRect.sizeWidth - imageViewRect.sizeWidth) / 2
        // The icon shares the text's top edge and is centred horizontally within the full inner
        // width.
        imageViewRect.originY = textViewRect.originY

        imageView.layout(imageViewRect)
    }

    override fun shouldDelayChildPressedState(): Boolean = false
}

/**
 * Uses the smaller of one title line's height and 24dp, in pixels, so the icon never grows past
 * one line.
 */
private fun Context.getLiquidOnboardingCaptionImageHeight(): Float =
    minOf(textAppearanceLineHeightF(getLiquidOnboardingTitleTextAppearance()), dpToPxF(24f))

internal fun Context.liquidOnboardingCaptionImage(colored: Boolean): Bitmap? =
    assets.liquidOnboardingCaptionInput?.use { input ->
        val bitmap = BitmapDrawable(resources, input).bitmap
        val captionImageHeight = getLiquidOnboardingCaptionImageHeight()
        val resizedBitmap =
            resizeBitmap(bitmap, SizeF(captionImageHeight, captionImageHeight), ResizeScale.Fill(false))
        val fillColor =
            if (colored) backgroundColor() else statusColor()
        fillBitmap(resizedBitmap, fillColor)
    }

internal fun getLiquidOnboardingTitleTextAppearance(): Int =
    android.R.style.TextAppearance_Material_Large
