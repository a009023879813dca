/*
 * Lays out a single-line title on the left and an optional switch on the right, both centred
 * vertically inside padding chosen from the scene's metric. Setting isSwitchAvailable adds or
 * removes the SwitchCompat child and recomputes padding, because the top padding depends on
 * whether a switch exists. onMeasure gives the title the width that the switch and a right-padding
 * gap leave over, and onLayout repeats that split in dp. Switch toggles reach
 * isEnabledChangeHandler.
 */
package idpoint.impl_window.window.document_form.form_view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.widget.setupAppearance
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
import kotlin.math.max

class FormTitleView(context: Context) : ViewGroup(context) {
    /**
     * Called with the new checked state on every switch change, including changes made through
     * isSwitchEnabled, since it is wired to the switch's checked-change listener.
     */
    var isEnabledChangeHandler: ((Boolean) -> Unit)? = null

    private val titleView = AppCompatTextView(context).apply {
        gravity = Gravity.START
        ellipsize = TextUtils.TruncateAt.END
        isSingleLine = true
        setTextAppearance(android.R.style.TextAppearance_Material_Medium)
        setTextColor(context.textColor())
        // Inside apply, addView resolves to this ViewGroup, so the title becomes its first child
        // during construction.
        addView(this)
    }

    /**
     * Has no field of its own: it reads and rewrites switchView. Setting true while a switch
     * already exists does nothing.
     */
    var isSwitchAvailable: Boolean
        get() = switchView != null
        set(value) {
            if (!value) {
                switchView?.let { removeView(it) }
                switchView = null
                updatePadding()
                return
            }

            if (switchView != null) return

            val switchView = SwitchCompat(context).also { switchView ->
                switchView.setupAppearance()
                switchView.isChecked = isSwitchEnabled
                switchView.setOnCheckedChangeListener { _, isChecked ->
                    isEnabledChangeHandler?.invoke(isChecked)
                }
                addView(switchView)
            }
            this.switchView = switchView
            updatePadding()
        }
    private var switchView: SwitchCompat? = null

    init {
        updatePadding()
    }

    private fun updatePadding() {
        // The context must be a SceneContext or the cast throws. Width gives the side padding and
        // height the top and bottom padding: NORMAL is 12 and 8 dp, WIDE is 16 and 12 dp.
        val padding = (context as SceneContext).let {
            when (it.metric) {
                Metric.NORMAL -> DPSize(12f, 8f)
                Metric.WIDE -> DPSize(16f, 12f)
            }
        }.let {
            DPInsets(it.width, it.height, it.width, it.height)
        }

        // Taller top padding when no switch is shown
        if (switchView == null) {
            // Only the height of this pair is used, so NORMAL without a switch ends up as 12, 14,
            // 12, 8 dp for left, top, right, bottom.
            padding.top = (context as SceneContext).let {
                when (it.metric) {
                    Metric.NORMAL -> DPSize(16f, 14f)
                    Metric.WIDE -> DPSize(22f, 20f)
                }
            }.height
        }

        setPadding(
            context.dpToPx(padding.left),
            context.dpToPx(padding.top),
            context.dpToPx(padding.right),
            context.dpToPx(padding.bottom),
        )
    }

    var title: String?
        get() = titleView.text?.toString()
        set(value) {
            titleView.text = value
        }

    /**
     * Without a switch the getter reports false and the setter does nothing, so a value set before
     * the switch exists is not kept.
     */
    var isSwitchEnabled: Boolean
        get() = switchView?.isChecked ?: false
        set(value) {
            switchView?.isChecked = value
        }

    /**
     * Returning false marks this container as non-scrolling, so children show their pressed state
     * without delay.
     */
    override fun shouldDelayChildPressedState(): Boolean = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val childrenWidthSize = max(widthSize - (paddingLeft + paddingRight), 0)
        val childrenHeightSize = max(heightSize - (paddingTop + paddingBottom), 0)

        val leftWidthSize = switchView?.let {
            it.measure(makeAtMostMeasureSpec(childrenWidthSize), makeAtMostMeasureSpec(childrenHeightSize))
            // The title gets the rest, minus the switch width and a gap equal to paddingRight. For
            // example, a 400 px spec with 24 px side padding and a 100 px switch leaves 352 - 124
            // = 228 px.
            childrenWidthSize - (it.measuredWidth + paddingRight)
        } ?: childrenWidthSize

        titleView.measure(
            makeAtMostMeasureSpec(leftWidthSize),
            makeAtMostMeasureSpec(childrenHeightSize)
        )
        val contentWidth = switchView?.let {
            titleView.measuredWidth + (it.measuredWidth + paddingRight)
        } ?: titleView.measuredWidth
        // Height follows the title only; the switch's height is not added.
        val contentHeight = titleView.measuredHeight
        setMeasuredDimension(
            fitSizeToMeasureSpec(paddingLeft + contentWidth + paddingRight, widthMeasureSpec),
            fitSizeToMeasureSpec(paddingTop + contentHeight + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp: the frame starts as the view's own size and the padding shrinks it
        // into the content box.
        val rbFrame = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height),
        )

        rbFrame.inset(DPInsets(
            left = context.pxToDp(paddingLeft),
            top = context.pxToDp(paddingTop),
            right = context.pxToDp(paddingRight),
            bottom = context.pxToDp(paddingBottom),
        ))

        switchView?.let {
            val swFrame = it.let { v ->
                rbFrame.copy(
                    DPSize(
                        v.context.pxToDp(v.measuredWidth),
                        v.context.pxToDp(v.measuredHeight)
                    )
                )
            }
            // Shifting by the spare width and half the spare height puts the switch at the right
            // edge and centres it vertically. For example, a 24 dp switch in a 40 dp box moves
            // down 8 dp.
            swFrame.originX = swFrame.originX + (rbFrame.sizeWidth - swFrame.sizeWidth)
            swFrame.originY = swFrame.originY + (rbFrame.sizeHeight - swFrame.sizeHeight) / 2

            it.layout(swFrame)
            // The title's box loses the switch width plus a paddingRight gap, mirroring onMeasure.
            // Only the right value of the rebuilt insets is used.
            rbFrame.sizeWidth = rbFrame.sizeWidth - (swFrame.sizeWidth + DPInsets(
                left = context.pxToDp(paddingLeft),
                top = context.pxToDp(paddingTop),
                right = context.pxToDp(paddingRight),
                bottom = context.pxToDp(paddingBottom),
            ).right)
        }

        val titleFrame = titleView.let {
            rbFrame.copy(
                DPSize(
                    it.context.pxToDp(it.measuredWidth),
                    it.context.pxToDp(it.measuredHeight)
                )
            )
        }
        // The title keeps the content box's left edge and is only centred vertically.
        titleFrame.originY = titleFrame.originY + (rbFrame.sizeHeight - titleFrame.sizeHeight) / 2

        titleView.layout(titleFrame)
    }
}
