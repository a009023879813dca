/*
 * Builds a button as a custom ViewGroup. It holds a single-line, centred title, plus an optional
 * spinning progress indicator and an optional disclosure indicator; each indicator is created and
 * added only when its flag is switched on. Every size comes from the SceneContext metric (NORMAL
 * or WIDE), so the view's context must be a SceneContext or the casts throw. The behavior property
 * feeds behaviorColor into the title and progress indicator and is handed to the disclosure
 * indicator. onMeasure reserves room for the indicators before the title gets what is left, and
 * onLayout centres title and disclosure as one group, with the progress indicator to its right.
 */
package idpoint.impl_window.common.widget

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.progressindicator.CircularProgressIndicator

import idpoint.impl_window.common.common.Behavior
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.behaviorColor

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

class PlainButton(context: Context) : ViewGroup(context) {
    private val titleView: TextView

    /**
     * A null value means the feature is off; the two Boolean properties below read their state
     * from this nullness rather than keeping a separate flag.
     */
    private var progressIndicator: CircularProgressIndicator? = null
    private var disclosureIndicatorView: DisclosureIndicatorView? = null

    init {
        titleView = TextView(context)
        titleView.gravity = Gravity.CENTER
        titleView.ellipsize = TextUtils.TruncateAt.END
        titleView.setSingleLine()
        titleView.setTextAppearance(
            android.R.style.TextAppearance_Material_Widget_Button_Inverse
        )

        // Making the view clickable lets it take the press state and click sound without a
        // separate listener setup.
        isClickable = true
        isSoundEffectsEnabled = true
        addView(titleView)
    }

    var title: String?
        get() = titleView.text?.toString()
        set(title) {
            titleView.text = title
        }

    var behavior: Behavior = Behavior.YES
        set(value) {
            // The default YES is assigned without running this setter, so the title keeps its
            // text-appearance colour until behavior changes or drawableStateChanged runs.
            if (field == value) { return }
            field = value
            titleView.setTextColor(this.behaviorColor(value))
            progressIndicator?.setIndicatorColor(this.behaviorColor(behavior))
            disclosureIndicatorView?.behavior = behavior
        }

    var isProgressEnabled: Boolean
        get() = progressIndicator != null
        set(value) {
            if (value) {
                // Enabling twice keeps the existing indicator instead of adding a second child.
                if (progressIndicator == null) {
                    val progressIndicator = CircularProgressIndicator(context).apply {
                        setIndicatorColor(this.behaviorColor(behavior))

                        // Set a determinate progress before switching to indeterminate mode
                        setProgress(99, true)

                        // Example: NORMAL at density 2 gives dpToPx(46) = 92 px, so the indicator
                        // is 92 / 3 = 30 px and the track is 30 / 10 = 3 px.
                        indicatorSize = this.context.dpToPx(when ((this.context as SceneContext).metric) {
                            Metric.NORMAL -> 46f
                            Metric.WIDE -> 54f
                        }) / 3
                        trackThickness = indicatorSize / 10

                        setIndeterminate(true)
                        show()
                    }
                    this.progressIndicator = progressIndicator
                    addView(progressIndicator) ; // Add progress indicator
                }

            } else {
                progressIndicator?.let { progressIndicator -> removeView(progressIndicator) } ; // Remove progress indicator
                // Disabling when already off is a no-op: the let is skipped and the field stays
                // null.
                progressIndicator = null
            }
        }

    var isDisclosureIndicator: Boolean
        get() = disclosureIndicatorView != null
        set(value) {
            if (value) {
                if (disclosureIndicatorView == null) {
                    val disclosureIndicatorView = DisclosureIndicatorView(context)
                    this.disclosureIndicatorView = disclosureIndicatorView
                    addView(disclosureIndicatorView) ; // Add disclosure indicator
                    disclosureIndicatorView.behavior = behavior
                    // The indicator copies the button's visibility at creation, using INVISIBLE
                    // rather than GONE for any other state; later visibility changes are not
                    // forwarded here.
                    disclosureIndicatorView.visibility = if (visibility == VISIBLE) { VISIBLE } else { INVISIBLE }
                    disclosureIndicatorView.isEnabled = isEnabled
                }
            } else {
                disclosureIndicatorView?.let { disclosureIndicatorView -> removeView(disclosureIndicatorView) } ; // Remove disclosure indicator
                disclosureIndicatorView = null
            }
        }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        disclosureIndicatorView?.isEnabled = enabled
    }

    /**
     * The 46 or 54 dp minimum matches the minimum height, so an empty button is at least square.
     */
    override fun getSuggestedMinimumWidth(): Int {
        return this.context.dpToPx(when ((context as SceneContext).metric) {
            Metric.NORMAL -> 46f
            Metric.WIDE -> 54f
        })
    }

    override fun getSuggestedMinimumHeight(): Int {
        return this.context.dpToPx(when ((context as SceneContext).metric) {
            Metric.NORMAL -> 46f
            Metric.WIDE -> 54f
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val myWidth = MeasureSpec.getSize(widthMeasureSpec)
        val myHeight = MeasureSpec.getSize(heightMeasureSpec)

        var maxWidth = myWidth - (this.paddingLeft + this.paddingRight)
        // A missing width (0 from an UNSPECIFIED spec) or one wider than 320/370 dp is replaced by
        // that cap, so the button never asks for more than the cap.
        if ((maxWidth <= 0) || (maxWidth > this.context.dpToPx(when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(320f, 46f)
                Metric.WIDE -> DPSize(370f, 54f)
            }).width)) {
            maxWidth = this.context.dpToPx(when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(320f, 46f)
                Metric.WIDE -> DPSize(370f, 54f)
            }).width
        }

        var maxHeight = myHeight - (this.paddingTop + this.paddingBottom)
        if (maxHeight < 0) {
            maxHeight = 0
        }

        val spacing = this.context.dpToPx(when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(4f, 2f)
            Metric.WIDE -> DPSize(8f, 3f)
        })

        // Horizontal spacing is taken from both sides; example NORMAL at density 1 with width 400
        // and no padding: maxWidth 320, availableWidth 320 - 8 = 312.
        var availableWidth = maxWidth - (spacing.width + spacing.width)
        maxHeight -= (spacing.height + spacing.height)

        progressIndicator?.let { progressIndicator ->
            val spacing = this.context.dpToPx(when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(16f, 14f)
                Metric.WIDE -> DPSize(22f, 20f)
            }).width
            progressIndicator.measure(
                makeAtMostMeasureSpec(availableWidth),
                makeAtMostMeasureSpec(maxHeight)
            )
            // The indicator width plus the 16/22 dp gap is reserved twice, once for the indicator
            // on the right and once as matching empty space so the title stays centred; a 15 px
            // indicator at density 1 leaves 312 - (15 + 16) * 2 = 250.
            availableWidth -= ((progressIndicator.measuredWidth + spacing) * 2)
        }

        disclosureIndicatorView?.let { disclosureIndicatorView ->
            val spacing = this.context.dpToPx(when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(4f, 2f)
                Metric.WIDE -> DPSize(8f, 3f)
            }).width
            disclosureIndicatorView.measure(
                makeAtMostMeasureSpec(availableWidth),
                makeAtMostMeasureSpec(maxHeight)
            )
            // The disclosure indicator sits beside the title inside the centred group, so its
            // width and one gap are reserved only once.
            availableWidth -= (disclosureIndicatorView.measuredWidth + spacing)
        }

        titleView.measure(makeAtMostMeasureSpec(availableWidth), makeAtMostMeasureSpec(maxHeight))
        var contentHeight = titleView.measuredHeight
        progressIndicator?.let { progressIndicator ->
            if (contentHeight < progressIndicator.measuredHeight) {
                contentHeight = progressIndicator.measuredHeight
            }
        }
        disclosureIndicatorView?.let { disclosureIndicatorView ->
            if (contentHeight < disclosureIndicatorView.measuredHeight) {
                contentHeight = disclosureIndicatorView.measuredHeight
            }
        }

        // Vertical spacing surrounds the tallest child and is floored at 46/54 dp; a 20 px title
        // at density 1 gives 2 + 20 + 2 = 24, raised to 46.
        var measuredHeight = spacing.height + contentHeight + spacing.height
        if (measuredHeight < this.context.dpToPx(when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(320f, 46f)
                Metric.WIDE -> DPSize(370f, 54f)
            }).height) {
            measuredHeight = this.context.dpToPx(when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(320f, 46f)
                Metric.WIDE -> DPSize(370f, 54f)
            }).height
        }
        // Width is always the capped maxWidth plus padding, not the content width;
        // fitSizeToMeasureSpec then reconciles both sizes with the incoming specs.
        setMeasuredDimension(
            fitSizeToMeasureSpec(paddingLeft + maxWidth + paddingRight, widthMeasureSpec),
            fitSizeToMeasureSpec(paddingTop + measuredHeight + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout is done in dp: the full bounds are shrunk by padding and by the same spacing used
        // in onMeasure, so child positions agree with the measured room.
        val r = DPRect(sizeWidth = this.context.pxToDp(this.width), sizeHeight = this.context.pxToDp(this.height))

        r.inset(DPInsets(this.context.pxToDp(this.paddingLeft), this.context.pxToDp(this.paddingTop), this.context.pxToDp(this.paddingRight), this.context.pxToDp(this.paddingBottom)))
        val spacing = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(4f, 2f)
            Metric.WIDE -> DPSize(8f, 3f)
        }
        r.inset(spacing)
        // r1 starts at the inner origin with the title's measured size; contentWidth grows into
        // the width of the title-plus-disclosure group.
        var r1 = r.copy(DPSize(titleView.context.pxToDp(titleView.measuredWidth), titleView.context.pxToDp(titleView.measuredHeight)))
        var contentWidth = r1.sizeWidth

        disclosureIndicatorView?.let { disclosureIndicatorView ->
            val spacingWidth = spacing.width
            contentWidth += (spacingWidth + DPSize(disclosureIndicatorView.context.pxToDp(disclosureIndicatorView.measuredWidth), disclosureIndicatorView.context.pxToDp(disclosureIndicatorView.measuredHeight)).width)

            var r2 = r.copy(DPSize(disclosureIndicatorView.context.pxToDp(disclosureIndicatorView.measuredWidth), disclosureIndicatorView.context.pxToDp(disclosureIndicatorView.measuredHeight)))
            // The right edge of the group is placed at (inner width + contentWidth) / 2; example:
            // inner 312, title 200, disclosure 10, gap 4 gives contentWidth 214 and a disclosure
            // offset of 263 - 10 = 253.
            r2.originX += ((r.sizeWidth + contentWidth) / 2 - r2.sizeWidth)
            r2.originY += (r.sizeHeight - r2.sizeHeight) / 2
            disclosureIndicatorView.layout(r2)
        }

        // The title's left edge is at (inner width - contentWidth) / 2, which is 49 in the example
        // above, so the title ends at 249 and the gap reaches 253.
        r1.originX += ((r.sizeWidth - contentWidth) / 2)
        r1.originY += (r.sizeHeight - r1.sizeHeight) / 2
        titleView.layout(r1)

        progressIndicator?.let { progressIndicator ->
            val spacing = when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(16f, 14f)
                Metric.WIDE -> DPSize(22f, 20f)
            }.width
            var r2 = r.copy(DPSize(progressIndicator.context.pxToDp(progressIndicator.measuredWidth), progressIndicator.context.pxToDp(progressIndicator.measuredHeight)))
            // x is offset from the inset origin: half of inner width plus content width, then the
            // 16/22 dp gap.
            r2.originX += ((r.sizeWidth + contentWidth) / 2) + spacing
            r2.originY += (r.sizeHeight - r2.sizeHeight) / 2
            progressIndicator.layout(r2)
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // behaviorColor takes this view as receiver, so re-running it on each state change
        // (pressed, enabled) lets the title and progress colours follow the view's current state.
        titleView.setTextColor(this.behaviorColor(behavior))
        progressIndicator?.setIndicatorColor(this.behaviorColor(behavior))
    }

    override fun shouldDelayChildPressedState(): Boolean {
        // The button is not in a scrolling container of its own, so children show the pressed
        // state at once rather than after the tap delay.
        return false
    }
}
