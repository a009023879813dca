/*
 * A ViewGroup that shows either a bitmap chosen by a CellIndicator value or, while isActive is
 * true, a spinning CircularProgressIndicator. The image view is measured once in init to a fixed
 * square whose side is a third of 46dp or 54dp, depending on the scene metric, and that size
 * drives both onMeasure and the spinner's size. onMeasure adds metric margins and padding around
 * the square, and onLayout centers each child inside the bounds left after padding and all margins
 * except the left one. The context must be a SceneContext.
 */
package idpoint.impl_window.common.widget

import android.content.Context
import android.util.SizeF
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.helper.checkmarkIndicatorImage
import idpoint.impl_window.common.helper.disclosureIndicatorImage
import idpoint.impl_window.common.helper.extendingIndicatorImage
import idpoint.impl_window.common.helper.readGraphicImage
import idpoint.impl_window.common.helper.statusColor
import iit.trustlib.kotlin.ResizeScale
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.filled
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.resized

internal class CellIndicatorView(context: Context) : ViewGroup(context) {
    /**
     * The context the views are built with; it must be a SceneContext for the metric lookups below.
     */
    private val ctx: Context get() = context

    private val sceneContext: SceneContext get() = ctx as SceneContext

    private val sceneMetric: Metric get() = sceneContext.metric

    /**
     * CENTER draws the bitmap at its own size without scaling, so the image size comes from the
     * bitmap rather than the view.
     */
    private val imageView: AppCompatImageView = AppCompatImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER
    }

    init {
        imageView.let {

            // The side in px is a third of the converted dp width, for example 46dp / 3 ≈ 15.33dp
            // on NORMAL; the measure specs below truncate it to whole pixels.
            val w = context.dpToPxF(when (sceneMetric) {
                Metric.NORMAL -> 46f
                Metric.WIDE -> 54f
            }) / 3

            val size = SizeF(w, w)
            // Measured only here with EXACTLY specs and never again in onMeasure, so its measured
            // size stays fixed for the life of this view.
            it.measure(
                MeasureSpec.makeMeasureSpec(size.width.toInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size.height.toInt(), MeasureSpec.EXACTLY),
            )
            addView(it)
        }
    }

    private var activityIndicator: CircularProgressIndicator? = null

    var indicator: CellIndicator = CellIndicator.EMPTY
        set(value) {
            // Assigning the current value returns early, so the bitmap is neither reloaded nor
            // rebuilt.
            if (field == value) {
                return
            }
            field = value

            val image = when (value) {
                // EMPTY clears the bitmap, but the image view keeps its fixed measured size, so
                // the space it takes does not change.
                CellIndicator.EMPTY -> null
                CellIndicator.DISCLOSURE -> context.disclosureIndicatorImage()
                CellIndicator.CHECKMARK -> context.checkmarkIndicatorImage()
                CellIndicator.EXTENDING -> context.extendingIndicatorImage()
                // The pencil bitmap is looked up under the key "pencilIndicator"; on a miss it is
                // read from assets, resized to fit the same square side, filled with the NONE
                // status color, and cached so later lookups under that key can return it.
                CellIndicator.PENCIL -> sceneContext.image("pencilIndicator") ?: run {
                    val side = context.dpToPxF(when (sceneMetric) {
                        Metric.NORMAL -> 46f
                        Metric.WIDE -> 54f
                    }) / 3
                    val image = context.assets
                        .readGraphicImage("IndicatorEdit.png")
                        .resized(SizeF(side, side), ResizeScale.Fit(false), resources.displayMetrics)
                        .filled(context.statusColor(StatusColor.NONE), resources.displayMetrics)

                    sceneContext.cacheImage(image, "pencilIndicator")
                    image
                }
            }
            imageView.setImageBitmap(image)
        }

    var isActive: Boolean
        get() = activityIndicator != null
        set(value) {
            // Turning off removes the spinner and shows the image again; calling it when no
            // spinner exists only resets the visibility.
            if (!value) {
                activityIndicator?.let { removeView(it) }
                activityIndicator = null
                imageView.visibility = View.VISIBLE
            } else {
                // A spinner is only created when none exists, so repeated true assignments never
                // stack several of them.
                if (activityIndicator == null) {
                    activityIndicator = CircularProgressIndicator(ctx).apply {
                        setIndicatorColor(context.statusColor())
                        setProgress(99, true)

                        val w = context.dpToPxF(when (sceneMetric) {
                            Metric.NORMAL -> 46f
                            Metric.WIDE -> 54f
                        }) / 3

                        val size = SizeF(w, w)
                        // The spinner diameter is the square side truncated to px, and the track
                        // is an eighth of it, for example 40px gives a 5px track.
                        indicatorSize = minOf(size.width, size.height).toInt()
                        trackThickness = indicatorSize / 8

                        isIndeterminate = true
                        show()

                        // Inside apply, `this` is the progress indicator, which is not a
                        // ViewGroup, so addView resolves to this CellIndicatorView and adds the
                        // spinner as its child.
                        addView(this)
                    }
                    // The image is hidden rather than removed, so its measured size still sizes
                    // this view while the spinner shows.
                    imageView.visibility = View.GONE
                }
            }
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var contentWidth = imageView.measuredWidth
        var contentHeight = imageView.measuredHeight
        // The spinner is limited to at most the image's square, so both children take the same
        // space.
        activityIndicator?.measure(
            makeAtMostMeasureSpec(contentWidth),
            makeAtMostMeasureSpec(contentHeight),
        )

        //  margins
        val margin = context.dpToPx(when (sceneMetric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        })
        contentWidth += margin.width
        contentHeight += 2 * margin.height

        //  padding
        contentWidth += paddingLeft + paddingRight
        contentHeight += paddingTop + paddingBottom

        // The content size is then reconciled with the parent's specs, so an EXACTLY spec from the
        // parent can override it.
        setMeasuredDimension(
            fitSizeToMeasureSpec(contentWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(contentHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp: the view bounds and padding are converted from px before insetting.
        val rect = DPRect(.0f, .0f, context.pxToDp(width), context.pxToDp(height))
        rect.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom),
            ))

        //  margins
        val margins: DPSize = when (sceneMetric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }
        // The left inset is zeroed so only top, right and bottom margins apply, matching onMeasure
        // counting the width margin once.
        rect.inset(DPInsets(margins.width, margins.height, margins.width, margins.height).apply {
            left = 0f
        })

        //  imageView
        run {
            val size = DPSize(
                imageView.context.pxToDp(imageView.measuredWidth),
                imageView.context.pxToDp(imageView.measuredHeight)
            )
            // The child frame is placed in rect and shifted by half the leftover space on each
            // axis; when the parent grants exactly the measured size, rect equals the square and
            // the offsets are zero, and any extra space is split evenly.
            val fr = rect.copy(size)
            fr.originX += (rect.sizeWidth - fr.sizeWidth) / 2
            fr.originY += (rect.sizeHeight - fr.sizeHeight) / 2
            imageView.layout(fr)
        }

        //  activityIndicator
        activityIndicator?.run {
            val size = DPSize(
                context.pxToDp(measuredWidth),
                context.pxToDp(measuredHeight)
            )
            val fr = rect.copy(size)
            fr.originX += (rect.sizeWidth - fr.sizeWidth) / 2
            fr.originY += (rect.sizeHeight - fr.sizeHeight) / 2
            layout(fr)
        }
    }

    /**
     * Returning false shows children's pressed state at once, without the delay used inside
     * scrolling containers.
     */
    override fun shouldDelayChildPressedState() = false
}
