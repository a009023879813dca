/*
 * Builds an onboarding picture from three stacked children: a filled oval base, a logo bitmap
 * centred on it, and a picture image drawn on top. Setting picture swaps the image and hides the
 * logo, while isColored only changes the oval's paint. Measuring takes the size pictureView
 * already reports plus padding, and layout bottom-centres the picture and then places the oval and
 * logo relative to it. A parallax effect on pictureView runs only between lifecycle resume and
 * pause.
 */
package idpoint.impl_window.common.liquid_onboarding.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.SizeF
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import idpoint.impl_window.common.common.UIContextHost
import idpoint.impl_window.common.helper.ViewParallaxEffect
import idpoint.impl_window.common.liquid_onboarding.LiquidOnboardingPicture
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setBitmapImageAndFit
import iit.trustx.helper.setBitmapSizeAndFit
import iit.trustx.helper.withAlpha
import iit.trustx.lifecycleawareview.LifecycleAwareViewGroup
import kotlin.math.min

internal class LiquidOnboardingPictureView(
    context: Context,
) : LifecycleAwareViewGroup(context) {

    /**
     * The oval is two thirds of the picture size and is added first, so the logo and picture draw
     * over it.
     */
    private val baseView = BaseView(context)
    private val logoView = AppCompatImageView(context).apply {
        // The logo bitmap is built once, at construction, and is never rebuilt.
        setBitmapImageAndFit(getLiquidOnboardingLogo(context))
    }

    private val pictureView = AppCompatImageView(context).apply {
        val pictureSize = context.getLiquidOnboardingPictureSize()
        // This gives pictureView a square size before any bitmap is set, and onMeasure below reads
        // that size.
        setBitmapSizeAndFit(SizeF(pictureSize, pictureSize))
    }

    private val sensorListener = ViewParallaxEffect(pictureView)

    init {
        // The order of addView sets the drawing order: oval, then logo, then the picture on top.
        addView(baseView)
        addView(logoView)
        addView(pictureView)
        // The setter does not run for the initial null, so this call clears the image and shows
        // the logo.
        updatePicture()
    }

    var picture: LiquidOnboardingPicture? = null
        set(value) {
            // An equal value skips the reload; equality is that of LiquidOnboardingPicture.
            if (field == value) return
            field = value
            updatePicture()
        }

    private fun updatePicture() {
        pictureView.setImageBitmap(picture?.let { context.liquidOnboardingPicture(it) })
        // The logo acts as a placeholder and shows only while no picture is set.
        logoView.visibility = if (picture == null) VISIBLE else INVISIBLE
    }

    /**
     * There is no backing field; the state lives in baseView.
     */
    var isColored: Boolean
        get() = baseView.isColored
        set(value) {
            baseView.isColored = value
        }

    override fun onLifecycleResume() {
        super.onLifecycleResume()
        sensorListener.startEffect()
    }

    override fun onLifecyclePause() {
        super.onLifecyclePause()
        sensorListener.stopEffect()
    }

    /**
     * Children are not measured here. Width is padding plus pictureView's measured width, for
     * example 8 + 150 + 8 = 166, then fitted to the spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val pictureViewWidth = pictureView.measuredWidth
        val pictureViewHeight = pictureView.measuredHeight
        val width = paddingLeft + pictureViewWidth + paddingRight
        val height = paddingTop + pictureViewHeight + paddingBottom
        setMeasuredDimension(
            fitSizeToMeasureSpec(width, widthMeasureSpec),
            fitSizeToMeasureSpec(height, heightMeasureSpec),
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

        // Place picture view
        val pictureViewRect = viewRect.copy(
            size = DPSize(
                pictureView.context.pxToDp(pictureView.measuredWidth),
                pictureView.context.pxToDp(pictureView.measuredHeight),
            )
        )
        // This centres the picture horizontally and pushes it to the bottom: with an inner area of
        // 200×300 and a picture of 150×150, originX grows by 25 and originY by 150.
        pictureViewRect.originX += (viewRect.sizeWidth - pictureViewRect.sizeWidth) / 2F
        pictureViewRect.originY += (viewRect.sizeHeight - pictureViewRect.sizeHeight)
        pictureView.layout(pictureViewRect)

        // Place base view
        val baseViewRect = pictureViewRect.copy(
            size = DPSize(
                baseView.context.pxToDp(baseView.measuredWidth),
                baseView.context.pxToDp(baseView.measuredHeight),
            )
        )
        // For a 150-wide picture and a 100-wide oval, the oval moves right by 25.
        baseViewRect.originX += (pictureViewRect.sizeWidth - baseViewRect.sizeWidth) / 2F
        baseView.layout(baseViewRect)

        // Place logo view
        val logoViewRect = baseViewRect.copy(
            size = DPSize(
                logoView.context.pxToDp(logoView.measuredWidth),
                logoView.context.pxToDp(logoView.measuredHeight),
            )
        )
        // This centres the logo in the oval; a logo the same size as the oval gets zero offsets.
        logoViewRect.originX += (baseViewRect.sizeWidth - logoViewRect.sizeWidth) / 2F
        logoViewRect.originY += (baseViewRect.sizeHeight - logoViewRect.sizeHeight) / 2F
        logoView.layout(logoViewRect)
    }

    override fun shouldDelayChildPressedState(): Boolean = false

    @SuppressLint("ViewConstructor")
    private class BaseView(context: Context) : View(context) {

        /**
         * The setter is not called for the initial false, so the second init applies the first
         * paint.
         */
        var isColored = false
            set(value) {
                if (field == value) return
                field = value
                updatePaint()
            }

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        init {
            paint.style = Paint.Style.FILL
        }

        /**
         * This runs after paint exists, which updatePaint needs.
         */
        init {
            val baseSize = getLiquidOnboardingPictureBaseSize(context).toInt()
            minimumWidth = baseSize
            minimumHeight = baseSize
            setMeasuredDimension(
                makeExactlyMeasureSpec(minimumWidth),
                makeExactlyMeasureSpec(minimumHeight),
            )
            updatePaint()
        }

        private fun updatePaint() {
            val alpha = if (isColored) {
                1F
            } else {
                // An uncoloured oval uses a quarter of the translucent alpha; a coloured one is
                // fully opaque.
                context.liquidOnboardingTranslucent / 4
            }
            val textColor = context.liquidOnboardingTextColor(isColored).withAlpha(alpha)
            paint.color = textColor
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val viewRect = RectF(0F, 0F, width.toFloat(), height.toFloat())
            // A 1px inset on each side keeps the anti-aliased edge of the oval inside the view
            // bounds.
            viewRect.inset(1F, 1F)
            canvas.drawOval(viewRect, paint)
        }
    }
}

/**
 * For example, a picture size of 150 gives 100.
 */
private fun getLiquidOnboardingPictureBaseSize(context: Context): Float {
    val pictureSize = context.getLiquidOnboardingPictureSize()
    return pictureSize * (2F / 3F)
}

private fun getLiquidOnboardingLogo(context: Context): Bitmap {
    val logoSize = getLiquidOnboardingPictureBaseSize(context).let { SizeF(it, it) }
    // The application context must be a UIContextHost, or the cast throws ClassCastException.
    val appLogoSource = (context.applicationContext as UIContextHost).context.appLogoWithTitleId
    // This throws if the drawable is missing or is not a BitmapDrawable.
    val appLogo = (ContextCompat.getDrawable(context, appLogoSource)!! as BitmapDrawable).bitmap
    return onboardingLogoBitmap(logoSize, appLogo)
}

private fun onboardingLogoBitmap(
    logoSize: SizeF,
    logoImage: Bitmap,
): Bitmap {
    val resultBitmap = Bitmap.createBitmap(
        logoSize.width.toInt(),
        logoSize.height.toInt(),
        Bitmap.Config.ARGB_8888
    )

    val canvas = Canvas(resultBitmap)
    val logoRect = RectF(0f, 0f, logoSize.width, logoSize.height)

    // For a 100×100 logo, the side is 66.67 and the rect runs from 33.33 to 100 in the
    // bottom-right corner; the rest stays transparent.
    val smallLogoSize = 2F / 3F * min(logoRect.width(), logoRect.height())
    logoRect.left = logoRect.right - smallLogoSize
    logoRect.top = logoRect.bottom - smallLogoSize

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    // A null source rect draws the whole image, stretched into logoRect.
    canvas.drawBitmap(
        logoImage,
        null,
        logoRect,
        paint
    )

    return resultBitmap
}
