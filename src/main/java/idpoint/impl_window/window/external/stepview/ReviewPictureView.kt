/*
 * Builds an animated magnifier demo with three stacked children: a document picture, an enlarged
 * copy of it clipped to a moving oval, and a drawn ring with a handle that sweeps across them.
 * onLayout centres all three children on the same point, so every animator works in translations
 * from that shared centre. All offsets are computed once in init, from the children's measured
 * sizes at that moment. The one AnimatorSet is built in init, started in onAttachedToWindow and
 * cancelled in onDetachedFromWindow.
 */
package idpoint.impl_window.window.external.stepview

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PointFEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.Property
import android.util.SizeF
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatImageView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.documentPicture
import idpoint.impl_window.common.helper.documentScaledPicture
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
import iit.trustx.helper.setBitmapImageAndFit

import kotlin.math.min
import kotlin.math.sqrt

class ReviewPictureView(context: Context) : ViewGroup(context) {
    private val documentView = AppCompatImageView(context)
    /**
     * Drawn above documentView. Its outline, set by MagnifierHoleTranslation, limits it to the
     * oval under the lens.
     */
    private val documentScaledView = AppCompatImageView(context)
    private val magnifierView = MagnifierView(context)

    // Runs while attached to a window.
    private lateinit var magnifierAnimator: AnimatorSet

    init {
        documentView.setBitmapImageAndFit(context.documentPicture)
        documentScaledView.setBitmapImageAndFit(context.documentScaledPicture)

        addView(documentView)
        addView(documentScaledView)
        addView(magnifierView)

        // With clipping on, the oval outline shapes the content and not just the shadow, so only
        // the lens area of the enlarged picture shows.
        documentScaledView.clipToOutline = true

        // This must run here: magnifierAnimator is lateinit, and onAttachedToWindow reads it.
        beginAnimation()
    }

    /**
     * Five animators share one timing: seven keyframes over 5600 ms give six segments of about 933
     * ms each, with linear timing and endless repeat. Because the timing matches, the lens, the
     * picture and the clip move in lockstep.
     */
    private fun beginAnimation() {
        val halfMagnifierWidth = magnifierView.measuredWidth / 2f
        val halfMagnifierHeight = magnifierView.measuredHeight / 2f
        val halfDocumentWidth = documentView.measuredWidth / 2f
        val halfDocumentHeight = documentView.measuredHeight / 2f

        // All children are centred, so halfMagnifier − halfDocument puts the magnifier's left edge
        // on the document's left edge. For example, with a magnifier 56 wide and a document 400
        // wide, 28 − 200 = −172.
        val finalAlignedMagnifierTranslationX = halfMagnifierWidth - halfDocumentWidth
        val startAlignedMagnifierTranslationX = halfDocumentWidth - halfMagnifierWidth

        val finalAlignedMagnifierTranslationY = halfMagnifierHeight - halfDocumentHeight
        val startAlignedMagnifierTranslationY = halfDocumentHeight - halfMagnifierHeight

        val magnifierTranslationMargins = magnifierView.magnifierEdgeInsets
        // Moving past the aligned edge by the edge inset (7 in the example, giving −179 and +179)
        // lets the ring reach the picture border. onMeasure adds the same inset on each side.
        val magnifierLeftTranslationX = finalAlignedMagnifierTranslationX - magnifierTranslationMargins.width
        val magnifierRightTranslationX = startAlignedMagnifierTranslationX + magnifierTranslationMargins.width

        val magnifierTopTranslationY = finalAlignedMagnifierTranslationY - magnifierTranslationMargins.height
        val magnifierBottomTranslationY = startAlignedMagnifierTranslationY + magnifierTranslationMargins.height

        // The X keyframes alternate left and right, and the Y keyframes below hold on three rows.
        // Together they sweep right along the top, move diagonally back to the left of the middle
        // row, sweep right, move diagonally to the bottom row, sweep right, then move diagonally
        // back to the top-left start.
        val magnifierTranslateXAnimator = ObjectAnimator.ofFloat(
            magnifierView, View.TRANSLATION_X,
            magnifierLeftTranslationX,
            magnifierRightTranslationX,
            magnifierLeftTranslationX,
            magnifierRightTranslationX,
            magnifierLeftTranslationX,
            magnifierRightTranslationX,
            magnifierLeftTranslationX
        ).apply {
            // A repeatCount of −1 is ValueAnimator.INFINITE.
            repeatCount = -1
            duration = 5600L
            interpolator = LinearInterpolator()
        }

        val magnifierTranslateYAnimator = ObjectAnimator.ofFloat(
            magnifierView, View.TRANSLATION_Y,
            magnifierTopTranslationY,
            magnifierTopTranslationY,
            0f,
            0f,
            magnifierBottomTranslationY,
            magnifierBottomTranslationY,
            magnifierTopTranslationY
        ).apply {
            repeatCount = -1
            duration = 5600L
            interpolator = LinearInterpolator()
        }

        // This assumes the scaled picture is 1.5× the document; the size is not read from
        // documentScaledView.
        val halfScaledDocumentWidth = halfDocumentWidth * 3 / 2
        val halfScaledDocumentHeight = halfDocumentHeight * 3 / 2

        val halfMagnifierHoleWidth = halfMagnifierWidth - magnifierTranslationMargins.width
        val halfMagnifierHoleHeight = halfMagnifierHeight - magnifierTranslationMargins.height

        // The scaled picture moves half as far as the magnifier, in the opposite direction. In the
        // example, the hole half is 28 − 7 = 21, so this value is 10.5, and the start value is 300
        // − 200 − 10.5 = 89.5.
        val halfMagnifierHoleSizeXTranslation = halfMagnifierHoleWidth * 0.5f
        val halfMagnifierHoleSizeYTranslation = halfMagnifierHoleHeight * 0.5f

        val finalAlignedDocumentScaledTranslationX = halfDocumentWidth - halfScaledDocumentWidth + halfMagnifierHoleSizeXTranslation
        val finalAlignedDocumentScaledTranslationY = halfDocumentHeight - halfScaledDocumentHeight + halfMagnifierHoleSizeYTranslation

        val startAlignedDocumentScaledTranslationX = halfScaledDocumentWidth - halfDocumentWidth - halfMagnifierHoleSizeXTranslation
        val startAlignedDocumentScaledTranslationY = halfScaledDocumentHeight - halfDocumentHeight - halfMagnifierHoleSizeYTranslation

        // This runs opposite to the lens. When the lens is at −179, the picture is at +89.5, so
        // the lens centre falls at −268.5 in the scaled picture. At 1.5× scale that is −179 in the
        // document, the same spot the lens covers.
        val documentScaledTranslateXAnimator = ObjectAnimator.ofFloat(
            documentScaledView, View.TRANSLATION_X,
            startAlignedDocumentScaledTranslationX,
            finalAlignedDocumentScaledTranslationX,
            startAlignedDocumentScaledTranslationX,
            finalAlignedDocumentScaledTranslationX,
            startAlignedDocumentScaledTranslationX,
            finalAlignedDocumentScaledTranslationX,
            startAlignedDocumentScaledTranslationX
        ).apply {
            repeatCount = -1
            duration = 5600L
            interpolator = LinearInterpolator()
        }

        // This follows the magnifier's top, middle and bottom holds, mirrored in sign.
        val documentScaledTranslateYAnimator = ObjectAnimator.ofFloat(
            documentScaledView, View.TRANSLATION_Y,
            startAlignedDocumentScaledTranslationY,
            startAlignedDocumentScaledTranslationY,
            0f,
            0f,
            finalAlignedDocumentScaledTranslationY,
            finalAlignedDocumentScaledTranslationY,
            startAlignedDocumentScaledTranslationY
        ).apply {
            repeatCount = -1
            duration = 5600L
            interpolator = LinearInterpolator()
        }


        // Document scaled maximum translation
        val finalAlignedDocumentHoleScaledTranslationX = -halfScaledDocumentWidth + halfMagnifierHoleWidth * 3 / 2
        // This is the lens centre in the scaled view's own coordinates: −300 + 21 × 1.5 = −268.5,
        // the same value derived for the X animators. That keeps the oval clip under the ring.
        val finalAlignedDocumentHoleScaledTranslationY = -halfScaledDocumentHeight + halfMagnifierHoleHeight * 3 / 2
        val startAlignedDocumentHoleScaledTranslationX = -finalAlignedDocumentHoleScaledTranslationX
        val startAlignedDocumentHoleScaledTranslationY = -finalAlignedDocumentHoleScaledTranslationY
        
        // This animates the centre of the oval clip along the same seven-step path, in scaled-view
        // coordinates. The hole size is read once here. PointFEvaluator with a reuse point passes
        // the same PointF instance on every frame.
        val documentScaledHoleTranslateAnimator = ObjectAnimator.ofObject(
            documentScaledView, MagnifierHoleTranslation(magnifierView.magnifierHoleSize),
            PointFEvaluator(PointF()),
            PointF(finalAlignedDocumentHoleScaledTranslationX, finalAlignedDocumentHoleScaledTranslationY),
            PointF(startAlignedDocumentHoleScaledTranslationX, finalAlignedDocumentHoleScaledTranslationY),
            PointF(finalAlignedDocumentHoleScaledTranslationX, 0f),
            PointF(startAlignedDocumentHoleScaledTranslationX, 0f),
            PointF(finalAlignedDocumentHoleScaledTranslationX, startAlignedDocumentHoleScaledTranslationY),
            PointF(startAlignedDocumentHoleScaledTranslationX, startAlignedDocumentHoleScaledTranslationY),
            PointF(finalAlignedDocumentHoleScaledTranslationX, finalAlignedDocumentHoleScaledTranslationY),
        ).apply {
            repeatCount = -1
            duration = 5600L
            interpolator = LinearInterpolator()
        }

        // playTogether starts all five animators at once.
        AnimatorSet().apply {
            playTogether(
                magnifierTranslateXAnimator,
                magnifierTranslateYAnimator,
                documentScaledTranslateXAnimator,
                documentScaledTranslateYAnimator,
                documentScaledHoleTranslateAnimator
            )
        }.also { magnifierAnimator = it }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The isStarted check keeps a repeated attach from restarting a set that is already
        // running.
        if (!magnifierAnimator.isStarted) magnifierAnimator.start()
    }

    override fun onDetachedFromWindow() {
        // The animators repeat forever, so they are cancelled when the view leaves the window. A
        // later attach starts the set again from its first keyframes.
        magnifierAnimator.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * This uses the sizes the children already hold rather than measuring them. The inset on each
     * side leaves room for the magnifier's overshoot: a 400 document with an inset of 7 gives 414
     * of content plus padding.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val magnifierTranslationMargins = magnifierView.magnifierEdgeInsets
        val contentWidth = documentView.measuredWidth + (magnifierTranslationMargins.width * 2).toInt()
        val contentHeight = documentView.measuredHeight + (magnifierTranslationMargins.height * 2).toInt()
        val measuredWidth = paddingLeft + contentWidth + paddingRight
        val measuredHeight = paddingTop + contentHeight + paddingBottom
        setMeasuredDimension(
            fitSizeToMeasureSpec(measuredWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(measuredHeight, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp: the view bounds and padding are converted from px, and each child is
        // placed in that rect with its own measured size.
        val metric = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
        val insets = DPInsets(
            context.pxToDp(paddingLeft),
            context.pxToDp(paddingTop),
            context.pxToDp(paddingRight),
            context.pxToDp(paddingBottom),
        )
        metric.inset(insets)

        val documentSizeDp = DPSize(
            documentView.context.pxToDp(documentView.measuredWidth),
            documentView.context.pxToDp(documentView.measuredHeight),
        )
        // This centres the child by moving its origin by half the leftover space. For example, a
        // 414 dp area with a 400 dp document gives an offset of 7.
        val documentMetric = metric.copy(documentSizeDp).apply {
            originX += (metric.sizeWidth - sizeWidth) / 2f
            originY += (metric.sizeHeight - sizeHeight) / 2f
        }
        documentView.layout(documentMetric)

        val documentScaledSizeDp = DPSize(
            documentScaledView.context.pxToDp(documentScaledView.measuredWidth),
            documentScaledView.context.pxToDp(documentScaledView.measuredHeight),
        )
        // The scaled picture shares the document's centre at zero translation, and the animator
        // offsets rely on this.
        val documentScaledMetric = metric.copy(documentScaledSizeDp).apply {
            originX += (metric.sizeWidth - sizeWidth) / 2f
            originY += (metric.sizeHeight - sizeHeight) / 2f
        }
        documentScaledView.layout(documentScaledMetric)

        val magnifierSizeDp = DPSize(
            magnifierView.context.pxToDp(magnifierView.measuredWidth),
            magnifierView.context.pxToDp(magnifierView.measuredHeight),
        )
        val magnifierMetric = metric.copy(magnifierSizeDp).apply {
            originX += (metric.sizeWidth - sizeWidth) / 2f
            originY += (metric.sizeHeight - sizeHeight) / 2f
        }
        magnifierView.layout(magnifierMetric)
    }

    /**
     * This view does not scroll, so child pressed states are shown without delay.
     */
    override fun shouldDelayChildPressedState() = false

    /**
     * An animator property whose value is the oval's centre offset from the view centre, in px.
     * Setting it moves the clip of the view it is applied to.
     */
    private data class MagnifierHoleTranslation(
        val holeSize: SizeF
    ) : Property<View, PointF>(PointF::class.java, "magnifierHoleTranslation") {
        private val outlineProvider = object : ViewOutlineProvider() {
            var translation = PointF()

            override fun getOutline(
                view: View,
                outline: Outline,
            ) {
                // Outline coordinates are view-local, so the view's own translation also moves the
                // oval. That is why the hole path is given relative to the scaled view.
                val ovalCenterX = view.width / 2 + translation.x.toInt()
                val ovalCenterY = view.height / 2 + translation.y.toInt()
                // The radius is half the hole side, so the diameter matches magnifierHoleSize. For
                // a 56 px magnifier, 37.33 / 2 truncates to a radius of 18.
                val ovalSize = min(holeSize.width, holeSize.height) / 2
                val ovalWidth = ovalSize.toInt()
                val ovalHeight = ovalSize.toInt()

                outline.setOval(
                    ovalCenterX - ovalWidth,
                    ovalCenterY - ovalHeight,
                    ovalCenterX + ovalWidth,
                    ovalCenterY + ovalHeight,
                )
            }
        }

        /**
         * Returns the last value given to set, which is the evaluator's shared PointF. Before the
         * first set it is (0, 0).
         */
        override fun get(view: View): PointF {
            return outlineProvider.translation
        }

        override fun set(
            view: View,
            value: PointF,
        ) {
            outlineProvider.apply {
                translation = value
            }
            // setOutlineProvider invalidates the outline, so assigning the same provider on every
            // frame makes getOutline run again with the new translation.
            view.outlineProvider = outlineProvider
        }
    }

    /**
     * A square view that draws the lens ring and its handle. It sets its own measured size in
     * init.
     */
    private class MagnifierView(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = context.dpToPxF(5f)
            strokeCap = Paint.Cap.ROUND
            color = context.statusColor()
        }

        /**
         * One eighth of the shorter side: a 56 px side gives 7 px of overshoot.
         */
        val magnifierEdgeInsets: SizeF
            get() {
                val edgeLength = min(measuredWidth, measuredHeight).toFloat() / 8f
                return SizeF(
                    edgeLength,
                    edgeLength,
                )
            }

        /**
         * Two thirds of the shorter side, which matches the ring in onDraw, inset by a sixth on
         * each side.
         */
        val magnifierHoleSize: SizeF
            get() {
                val edgeLength = min(measuredWidth, measuredHeight).toFloat() * 2f / 3f
                return SizeF(
                    edgeLength,
                    edgeLength,
                )
            }

        init {
            // The context must be a SceneContext; any other context fails this cast.
            val sizeDp = when ((context as SceneContext).metric) {
                Metric.NORMAL -> 320f
                Metric.WIDE -> 370f
            }
            // At 320 dp and a density of 1, size is 160 and width is 160 / √2 ≈ 113.1. The side is
            // then min(56.6, 80), which truncates to 56 px.
            val size = context.dpToPxF(sizeDp) / 2f
            val sizeF = SizeF(
                (size) / sqrt(2f),
                size,
            )
            // Square side taken from the smaller half of the size
            val magnifierSize = min(sizeF.width / 2f, sizeF.height / 2f).toInt()
            // It is measured with EXACTLY specs so that its size is already set when
            // beginAnimation reads it during the parent's init.
            measure(
                MeasureSpec.makeMeasureSpec(magnifierSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(magnifierSize, MeasureSpec.EXACTLY),
            )
        }

        override fun onDraw(canvas: Canvas) {
            val metricRectF = RectF(0f, 0f, width.toFloat(), height.toFloat()).apply {
                // The inset of half the stroke plus one pixel keeps the 5 dp stroke from being cut
                // at the view edges.
                inset(paint.strokeWidth / 2f + 1f, paint.strokeWidth / 2f + 1f)
            }

            val ovalRectF = RectF(metricRectF).apply {
                // This leaves a centred ring two thirds the size of the inner rect.
                inset(metricRectF.width() / 6f, metricRectF.height() / 6f)
            }
            canvas.drawOval(ovalRectF, paint)

            // 0.5 + 1/(3√2) ≈ 0.736 is where the 45° diagonal meets the ring: the centre at 0.5
            // plus the radius 1/3 times cos 45°. So the handle starts on the ring and runs to the
            // bottom-right corner.
            val triangleScaleFactor = 1.0f / (sqrt(2f) * 3f) + 0.5f
            canvas.drawLine(
                metricRectF.left + metricRectF.width() * triangleScaleFactor,
                metricRectF.top + metricRectF.height() * triangleScaleFactor,
                metricRectF.right,
                metricRectF.bottom,
                paint
            )
        }
    }
}
