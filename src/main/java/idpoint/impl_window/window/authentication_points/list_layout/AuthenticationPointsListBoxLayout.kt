/*
 * Builds a padded, raised box around one swappable content view and centers that view
 * horizontally. The outer group measures an inner surface to a capped width and sizes itself to
 * that surface plus padding. The surface then centers whichever view is swapped in, using that
 * view's measured width. Both levels lay out from onLayout, and also from onSizeChanged when no
 * layout pass is running or pending. changeContent swaps the view, and the surface's change
 * callback is passed on to contentDidChangeListener.
 */
package idpoint.impl_window.window.authentication_points.list_layout

import android.content.Context
import android.graphics.Outline
import android.graphics.RectF
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.setButtonShape
import idpoint.impl_window.common.helper.textColor
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.inset
import iit.trustx.helper.changeSurfacedView
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.inset
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setPadding
import iit.trustx.view.ViewSurface

class AuthenticationPointsListBoxLayout(context: Context) : ViewGroup(context) {

    /**
     * Called from the surface's surfacedViewDidChangeListener set in init; while null, content
     * changes notify no one.
     */
    var contentDidChangeListener: (() -> Unit)? = null

    private val contentSurface =
        object : ViewSurface(context) {
            override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
                layoutContent()
            }

            override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
                super.onSizeChanged(w, h, oldw, oldh)
                // A resize outside a layout pass would leave the child at its old place, so it is
                // placed here; when a layout is running or requested, onLayout places it instead.
                if(!isInLayout && !isLayoutRequested) {
                    layoutContent()
                }
            }

            private fun layoutContent() {
                // With no surfaced view there is nothing to place.
                val view = surfacedView ?: return
                val rect = DPRect(sizeWidth = this.context.pxToDp(width),
                    sizeHeight = this.context.pxToDp(height))
                // The padding insets are built but not applied: the surfaced view spans the whole surface
                DPInsets(this.context.pxToDp(paddingLeft),
                    this.context.pxToDp(paddingTop),
                    this.context.pxToDp(paddingRight),
                    this.context.pxToDp(paddingBottom))
                val contentRect = rect.copy()
                contentRect.sizeWidth = DPSize(view.context.pxToDp(view.measuredWidth),
                    view.context.pxToDp(view.measuredHeight)).width
                // Centers by shifting the origin half the spare width, e.g. a 400dp surface and a
                // 300dp view give originX + 50. The height stays the surface's full height.
                contentRect.originX += (rect.sizeWidth - contentRect.sizeWidth) / 2
                view.layout(contentRect)
            }
        }

    fun changeContent(view: View?) = contentSurface.changeSurfacedView(view)

    init {
        addView(contentSurface)
        // The cast requires the context to be a SceneContext, or construction throws. These
        // padding amounts match the outline inset below, so changing one without the other
        // misaligns the shape and the content.
        setPadding(when((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }.let { size -> context.dpToPx(size) })
        setBackgroundColor(context.backgroundColor())
        setOutlineProvider(object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The outline is the view bounds shrunk by the padding amounts, so the shape, the
                // shadow and the clip set below all follow the padded inner area rather than the
                // full bounds.
                outline.setButtonShape(context, RectF(0f, 0f, view.width.toFloat(), view.height.toFloat()).apply {
                    inset(context.dpToPxF(when((context as SceneContext).metric) {
                        Metric.NORMAL -> DPSize(12f, 8f)
                        Metric.WIDE -> DPSize(16f, 12f)
                    }))
                })
            }
        })
        elevation = context.dpToPxF(4f)
        // outlineSpotShadowColor exists only from API 28, hence the version check.
        if(Build.VERSION.SDK_INT >= 28) outlineSpotShadowColor = context.textColor()
        clipToOutline = true
        contentSurface.surfacedViewDidChangeListener = { contentDidChangeListener?.invoke() }
    }

    override fun shouldDelayChildPressedState() = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // coerceAtLeast(0) keeps the size from going negative when the padding is larger than the
        // offered space.
        val maxWidth = (MeasureSpec.getSize(widthMeasureSpec) - (paddingLeft + paddingRight))
            .coerceAtLeast(0)
        val maxHeight = (MeasureSpec.getSize(heightMeasureSpec) - (paddingTop + paddingBottom))
            .coerceAtLeast(0)
        // Content is limited to a fixed width plus a margin on both sides
        val contentWidth = context.dpToPx(when((context as SceneContext).metric) {
            Metric.NORMAL -> 320f
            Metric.WIDE -> 370f
        }) + context.dpToPx(when((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16.0f, 14.0f)
            Metric.WIDE -> DPSize(22.0f, 20.0f)
        }).width * 2
        // The width is exact: the smaller of the space offered and the cap, e.g. NORMAL gives 320
        // + 16 × 2 = 352dp in pixels. The height may grow up to the available height.
        contentSurface.measure(
            makeExactlyMeasureSpec(maxWidth.coerceAtMost(contentWidth)),
            makeAtMostMeasureSpec(maxHeight))
        setMeasuredDimension(
            fitSizeToMeasureSpec(contentSurface.measuredWidth + (paddingLeft + paddingRight), widthMeasureSpec),
            fitSizeToMeasureSpec(contentSurface.measuredHeight + (paddingTop + paddingBottom), heightMeasureSpec))
        // Set while measuring from the surfaced view's minimum height plus vertical padding, so it
        // is 0 plus padding when no view is shown.
        minimumHeight = paddingTop + (contentSurface.surfacedView?.minimumHeight ?: 0) + paddingBottom
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutContent()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if(!isInLayout && !isLayoutRequested) {
            layoutContent()
        }
    }

    private fun layoutContent() {
        val rect = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
        // Insetting by the padding first makes the surface centered within the padded area, not
        // within the full bounds.
        rect.inset(DPInsets(context.pxToDp(paddingLeft), context.pxToDp(paddingTop),
            context.pxToDp(paddingRight), context.pxToDp(paddingBottom)))
        val contentRect = rect.copy()
        contentRect.sizeWidth = DPSize(contentSurface.context.pxToDp(contentSurface.measuredWidth),
            contentSurface.context.pxToDp(contentSurface.measuredHeight)).width
        // Same half-spare-width centering as inside the surface. With a padding of 0 and the
        // surface at its cap, the offset is 0.
        contentRect.originX += (rect.sizeWidth - contentRect.sizeWidth) / 2
        contentSurface.layout(contentRect)
    }

}
