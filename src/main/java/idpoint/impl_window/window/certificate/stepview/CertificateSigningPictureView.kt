/*
 * Plays a looping animation of three identical document pages that arrive one after another. Each
 * new page pushes the earlier ones back by shrinking them and sliding them up, and then all three
 * fade out together before the cycle repeats. Each page is an image view that shows the bitmap
 * from getPage and is measured once to its pixel size in setupPage. onMeasure and beginAnimation
 * both read that measured size, so setupPage must run first. One AnimatorSet drives all three
 * pages; it is cancelled on detach and restarted on attach.
 */
package idpoint.impl_window.window.certificate.stepview

import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Bitmap
import android.util.SizeF
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.createDocumentBitmap
import idpoint.impl_window.common.helper.statusColor

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.view.FragmentViewGroup

import kotlin.math.sqrt

internal class CertificateSigningPictureView(context: Context) : FragmentViewGroup(context) {
    private val page1View: AppCompatImageView = AppCompatImageView(context)
    private val page2View: AppCompatImageView = AppCompatImageView(context)
    private val page3View: AppCompatImageView = AppCompatImageView(context)
    /**
     * Kept so the attach and detach callbacks can restart or cancel the loop; it stays null until
     * beginAnimation finishes inside init.
     */
    private var animatorSet: AnimatorSet? = null

    init {
        page1View.setupPage()
        page2View.setupPage()
        page3View.setupPage()

        // Later children draw on top, so page3View, the last page to arrive, covers the pages
        // pushed behind it.
        addView(page1View)
        addView(page2View)
        addView(page3View)

        // Runs after setupPage, so page1View.measuredHeight is already set when the offsets are
        // computed; the set starts before the view is attached.
        beginAnimation()
    }

    /**
     * Sizes the view from the first page's measured size plus padding and never measures the
     * children here; they keep the exact size set in setupPage.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = page1View.measuredWidth
        // The extra 0.2 of a page height leaves room above the bottom-aligned pages for the upward
        // moves, e.g. a 200 px page gives 240 px of content height while the rearmost page rises
        // by 38 px.
        val height = (page1View.measuredHeight * 1.2f).toInt()

        setMeasuredDimension(
            fitSizeToMeasureSpec(paddingLeft + width + paddingRight, widthMeasureSpec),
            fitSizeToMeasureSpec(paddingTop + height + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Works in dp: the view bounds, converted from px and shrunk by the padding, give the area
        // the pages sit in.
        val fullParentRect = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
        fullParentRect.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom),
            ),
        )

        val contentSize = DPSize(
            width = page1View.context.pxToDp(page1View.measuredWidth),
            height = page1View.context.pxToDp(page1View.measuredHeight),
        )
        // Pages are centered horizontally and aligned to the bottom edge.
        val contentRect = fullParentRect.copy(contentSize)
        // E.g. a 300 dp wide area and a 113 dp page give a left offset of 93.5 dp; the full height
        // difference on the next line pushes the page to the bottom.
        contentRect.originX += (fullParentRect.sizeWidth - contentRect.sizeWidth) / 2
        contentRect.originY += (fullParentRect.sizeHeight - contentRect.sizeHeight)

        // All three pages share one rectangle, and their visible offsets come only from the
        // animated scale and translation.
        page1View.layout(contentRect)
        page2View.layout(contentRect)
        page3View.layout(contentRect)
    }

    /**
     * Builds one 13050 ms cycle. Page 1 grows in at 100–600 ms and is pushed back at 2600–2950 ms.
     * Page 2 grows in at 3050–3550 ms, and at 5550–5900 ms it pushes pages 1 and 2 back. Page 3
     * grows in at 6000–6500 ms, and all three fade out from 12850 ms to the end.
     */
    private fun beginAnimation() {
        // Keyframe positions are fractions of the whole animation cycle.
        val animationTime = 13050
        // step delays each entrance by 100 ms, e.g. start1 = 100 / 13050 ≈ 0.0077 of the cycle.
        val step = 100 / animationTime.toFloat()
        val start = 0 / animationTime.toFloat()
        val appear = 500 / animationTime.toFloat()
        val stay = 2000 / animationTime.toFloat()
        val move = 350 / animationTime.toFloat()
        val thirdPageStart = 5900 / animationTime.toFloat()
        // The last 200 ms of the cycle is the shared fade to transparent before the loop repeats.
        val fadeout = 12850 / animationTime.toFloat()

        val start1 = start + step
        val appear1 = start1 + appear
        val stay1 = appear1 + stay
        val move1 = stay1 + move

        // Page 2 starts where page 1's first push ends (2950 ms) plus step, i.e. 3050 ms; its
        // move2 then lands at 5900 ms, the same moment as thirdPageStart.
        val start2 = 2950 / animationTime.toFloat() + step
        val appear2 = start2 + appear
        val stay2 = appear2 + stay
        val move2 = stay2 + move

        // Taken in px from the measurement made in setupPage, because TRANSLATION_Y takes pixels.
        val pageHeight = page1View.measuredHeight.toFloat()
        // The first push lifts a page by a tenth of its height, and the second by 0.9 of that,
        // matching the 0.9 scale; a 200 px page goes to -20 px and then to -38 px.
        val initialOffset = -pageHeight / 10
        val finalOffset = initialOffset - (0.9f * pageHeight) / 10

        val accelerateInterpolator = AccelerateInterpolator()
        val decelerateInterpolator = DecelerateInterpolator()

        // Fractions must ascend. An interpolator set on a keyframe shapes the interval that ends
        // at that keyframe, so the accelerate curve drives the fade-in and the decelerate curve
        // drives the final fade-out.
        val appearAnimation = listOf(
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(start1, 0f),
            Keyframe.ofFloat(appear1, 1f).apply { interpolator = accelerateInterpolator },
            Keyframe.ofFloat(stay1, 1f),
            Keyframe.ofFloat(move1, 1f),
            Keyframe.ofFloat(stay2, 1f),
            Keyframe.ofFloat(move2, 1f),
            Keyframe.ofFloat(fadeout, 1f),
            Keyframe.ofFloat(1f, 0f).apply { interpolator = decelerateInterpolator },
        )

        // Page 1 starts at 0.9, grows to full size, and then drops to 0.9 and 0.81 at each push,
        // scaling around the view's default centre pivot.
        val pageScaleXAnimation = listOf(
            Keyframe.ofFloat(0f, 0.9f),
            Keyframe.ofFloat(start1, 0.9f),
            Keyframe.ofFloat(appear1, 1f).apply { interpolator = accelerateInterpolator },
            Keyframe.ofFloat(stay1, 1f),
            Keyframe.ofFloat(move1, 0.9f),
            Keyframe.ofFloat(stay2, 0.9f),
            Keyframe.ofFloat(move2, 0.9f * 0.9f),
            Keyframe.ofFloat(fadeout, 0.9f * 0.9f),
            Keyframe.ofFloat(1f, 0.9f * 0.9f),
        )

        // Matches the X list so the page scales uniformly; change both lists together.
        val pageScaleYAnimation = listOf(
            Keyframe.ofFloat(0f, 0.9f),
            Keyframe.ofFloat(start1, 0.9f),
            Keyframe.ofFloat(appear1, 1f).apply { interpolator = accelerateInterpolator },
            Keyframe.ofFloat(stay1, 1f),
            Keyframe.ofFloat(move1, 0.9f),
            Keyframe.ofFloat(stay2, 0.9f),
            Keyframe.ofFloat(move2, 0.9f * 0.9f),
            Keyframe.ofFloat(fadeout, 0.9f * 0.9f),
            Keyframe.ofFloat(1f, 0.9f * 0.9f),
        )

        // Holds at 0 until each push, at the same fractions as the scale steps, so the page rises
        // while it shrinks.
        val pageTranslationAnimation = listOf(
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(start1, 0f),
            Keyframe.ofFloat(appear1, 0f),
            Keyframe.ofFloat(stay1, 0f),
            Keyframe.ofFloat(move1, initialOffset),
            Keyframe.ofFloat(stay2, initialOffset),
            Keyframe.ofFloat(move2, finalOffset),
            Keyframe.ofFloat(fadeout, finalOffset),
            Keyframe.ofFloat(1f, finalOffset),
        )

        // Page 2 is pushed only once, so it ends at 0.9 scale and initialOffset; the keyframes
        // before start2 keep it invisible.
        val appearAnimation1 = listOf(
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(start2, 0f),
            Keyframe.ofFloat(appear2, 1f).apply { interpolator = accelerateInterpolator },
            Keyframe.ofFloat(stay2, 1f),
            Keyframe.ofFloat(move2, 1f),
            Keyframe.ofFloat(fadeout, 1f),
            Keyframe.ofFloat(1f, 0f).apply { interpolator = decelerateInterpolator },
        )

        val pageScaleXAnimation1 = listOf(
            Keyframe.ofFloat(0f, 0.9f),
            Keyframe.ofFloat(start2, 0.9f),
            Keyframe.ofFloat(appear2, 1f).apply { interpolator = accelerateInterpolator },
            Keyframe.ofFloat(stay2, 1f),
            Keyframe.ofFloat(move2, 0.9f),
            Keyframe.ofFloat(fadeout, 0.9f),
            Keyframe.ofFloat(1f, 0.9f),
        )

        val pageScaleYAnimation1 = listOf(
            Keyframe.ofFloat(0f, 0.9f),
            Keyframe.ofFloat(start2, 0.9f),
            Keyframe.ofFloat(appear2, 1f).apply { interpolator = accelerateInterpolator },
            Keyframe.ofFloat(stay2, 1f),
            Keyframe.ofFloat(move2, 0.9f),
            Keyframe.ofFloat(fadeout, 0.9f),
            Keyframe.ofFloat(1f, 0.9f),
        )

        val pageTranslationAnimation1 = listOf(
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(start2, 0f),
            Keyframe.ofFloat(appear2, 0f),
            Keyframe.ofFloat(stay2, 0f),
            Keyframe.ofFloat(move2, initialOffset),
            Keyframe.ofFloat(fadeout, initialOffset),
            Keyframe.ofFloat(1f, initialOffset),
        )

        // Page 3 is never pushed and stays full size at its layout position until the shared
        // fade-out.
        val start3 = thirdPageStart + step
        val appear3 = start3 + appear

        val appearAnimation2 = listOf(
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(start3, 0f),
            Keyframe.ofFloat(appear3, 1f).apply { interpolator = accelerateInterpolator },
            Keyframe.ofFloat(fadeout, 1f),
            Keyframe.ofFloat(1f, 0f).apply { interpolator = decelerateInterpolator },
        )

        val pageScaleXAnimation2 = listOf(
            Keyframe.ofFloat(0f, 0.9f),
            Keyframe.ofFloat(start3, 0.9f),
            Keyframe.ofFloat(appear3, 1f).apply { interpolator = accelerateInterpolator },
            Keyframe.ofFloat(fadeout, 1f),
            Keyframe.ofFloat(1f, 1f),
        )

        val pageScaleYAnimation2 = listOf(
            Keyframe.ofFloat(0f, 0.9f),
            Keyframe.ofFloat(start3, 0.9f),
            Keyframe.ofFloat(appear3, 1f).apply { interpolator = accelerateInterpolator },
            Keyframe.ofFloat(fadeout, 1f),
            Keyframe.ofFloat(1f, 1f),
        )

        val pageTranslationAnimation2 = listOf(
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(start3, 0f),
            Keyframe.ofFloat(appear3, 0f),
            Keyframe.ofFloat(fadeout, 0f),
            Keyframe.ofFloat(1f, 0f),
        )


        // Each holder binds one keyframe list to one View property, and the four holders for a
        // page run on a single animator for that page.
        val appHolder1 = PropertyValuesHolder.ofKeyframe(View.ALPHA, *appearAnimation.toTypedArray())
        val pageXHolder1 = PropertyValuesHolder.ofKeyframe(View.SCALE_X, *pageScaleXAnimation.toTypedArray())
        val pageYHolder1 = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, *pageScaleYAnimation.toTypedArray())
        val pageTransHolder1 = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, *pageTranslationAnimation.toTypedArray())
        val objectAnimator1 = ObjectAnimator.ofPropertyValuesHolder(
            page1View,
            appHolder1,
            pageTransHolder1,
            pageXHolder1,
            pageYHolder1,
        ).apply {
            // Each child repeats on its own, but all children share the set's duration, so their
            // cycles stay aligned.
            repeatCount = ObjectAnimator.INFINITE
        }


        val appHolder2 = PropertyValuesHolder.ofKeyframe(View.ALPHA, *appearAnimation1.toTypedArray())
        val pageXHolder2 = PropertyValuesHolder.ofKeyframe(View.SCALE_X, *pageScaleXAnimation1.toTypedArray())
        val pageYHolder2 = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, *pageScaleYAnimation1.toTypedArray())
        val pageTransHolder2 = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, *pageTranslationAnimation1.toTypedArray())
        val objectAnimator2 = ObjectAnimator.ofPropertyValuesHolder(
            page2View,
            appHolder2,
            pageTransHolder2,
            pageXHolder2,
            pageYHolder2,
        ).apply {
            repeatCount = ObjectAnimator.INFINITE
        }

        val appHolder3 = PropertyValuesHolder.ofKeyframe(View.ALPHA, *appearAnimation2.toTypedArray())
        val pageXHolder3 = PropertyValuesHolder.ofKeyframe(View.SCALE_X, *pageScaleXAnimation2.toTypedArray())
        val pageYHolder3 = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, *pageScaleYAnimation2.toTypedArray())
        val pageTransHolder3 = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, *pageTranslationAnimation2.toTypedArray())
        val objectAnimator3 = ObjectAnimator.ofPropertyValuesHolder(
            page3View,
            appHolder3,
            pageTransHolder3,
            pageXHolder3,
            pageYHolder3,
        ).apply {
            repeatCount = ObjectAnimator.INFINITE
        }
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(objectAnimator1, objectAnimator2, objectAnimator3)
        // Setting the duration on the set applies it to every child animator, so each keyframe
        // fraction maps onto 13050 ms.
        animatorSet.duration = animationTime.toLong()
        animatorSet.start()
        this.animatorSet = animatorSet
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts only when a detach has cancelled the set, so the first attach after init does not
        // restart the cycle that is already running.
        animatorSet?.let { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        // Stops the infinitely repeating animators while the view is detached; after cancel,
        // isStarted is false, so the next attach starts a fresh cycle.
        animatorSet?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * False because this container does not scroll, so pressed states of the children need no
     * delay.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }
}

/**
 * Sizes each page exactly to its bitmap; this is the only measure call for the children, and
 * CENTER draws the bitmap without scaling.
 */
private fun AppCompatImageView.setupPage() {
    scaleType = ImageView.ScaleType.CENTER
    val page = context.getPage()
    setImageBitmap(page)
    measure(
        View.MeasureSpec.makeMeasureSpec(page.width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(page.height, View.MeasureSpec.EXACTLY),
    )
}

private fun Context.getPage(): Bitmap {
    val key = "certificateSigningPage"
    // The cast throws ClassCastException unless the context is a SceneContext; the cache lookup
    // comes first, so an image already cached under this key is reused rather than drawn again.
    var result = (this as SceneContext).image(key)
    if (result == null) {
        // width is half the metric's base size, e.g. 160 dp in px for NORMAL, and it becomes the
        // bitmap's height.
        val width = dpToPxF(
            when ((this as SceneContext).metric) {
                Metric.NORMAL -> 320f
                Metric.WIDE -> 370f
            },
        ) / 2
        // Width to height is 1:√2, a portrait page; for NORMAL this is about 113.1 by 160 dp.
        val size = SizeF(
            width / sqrt(2f),
            width,
        )
        // The corner radius below takes the width of this converted size: 12 dp for NORMAL and 16
        // dp for WIDE.
        val double = dpToPxF(
            when ((this as SceneContext).metric) {
                Metric.NORMAL -> DPSize(12f, 8f)
                Metric.WIDE -> DPSize(16f, 12f)
            },
        )
        // Draws the page with 16 lines in the NONE status colour on the HELPER background, then
        // caches it under the same key the lookup uses.
        result = createDocumentBitmap(
            size = size,
            cornerRadius = double.width,
            borderWidth = dpToPxF(1f),
            numberOfLines = 16,
            lineColor = statusColor(StatusColor.NONE),
            backgroundColor = backgroundColor(BackgroundColor.HELPER))
        (this as SceneContext).cacheImage(result, key)
    }
    return result
}
