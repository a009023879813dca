/*
 * A row view that shows a wrapping title on the left and a switch on the right. Its padding and
 * the gap between title and switch come from the SceneContext metric. Measurement sizes the switch
 * first and gives the title the width that remains. Layout works in dp, puts the switch at the
 * right edge and centres both children vertically. Calls to the isChecked setter are kept from
 * reaching isCheckedChangeHandler through a guard flag, so only toggles made on the switch itself
 * are reported.
 */
package idpoint.impl_window.common.widget

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.textColor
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
import iit.trustx.helper.setPadding

/**
 * The context must be a SceneContext, because every size lookup casts it, and any other Context
 * throws ClassCastException.
 */
class SwitchFieldView(context: Context) : ViewGroup(context) {
    private val titleView: AppCompatTextView
    private val switch_: SwitchCompat

    init {
        titleView = AppCompatTextView(context).also {
            it.ellipsize = TextUtils.TruncateAt.END
            it.gravity = Gravity.START or Gravity.TOP
            it.isSingleLine = false
            it.setTextAppearance(android.R.style.TextAppearance_Material_Medium)
            it.setTextColor(context.textColor())
        }
        switch_ = SwitchCompat(context).also {
            it.setupAppearance()
        }
        addView(titleView)
        addView(switch_)

        // The padding uses the same metric table as the gap in onMeasure, onLayout and
        // preferredSeparatorInsets, so changing one copy and not the others makes measured and
        // laid-out widths disagree.
        setPadding(context.dpToPx(((context as SceneContext).metric.let {
            return@let when (it) {
                Metric.NORMAL -> DPSize(12f, 8f)
                Metric.WIDE -> DPSize(16f, 12f)
            }
        })))

        // Programmatic changes made through isChecked raise selfChangeChecked first, so this
        // listener passes on only changes that do not come from that setter.
        switch_.setOnCheckedChangeListener { _, isChecked ->
            if (selfChangeChecked) return@setOnCheckedChangeListener
            isCheckedChangeHandler?.invoke(isChecked)
        }
    }

    /**
     * This flag is true only while the isChecked setter writes to the switch.
     */
    private var selfChangeChecked = false

    var title: String
        get() = titleView.text.toString()
        set(v) = titleView.setText(v)

    var isChecked: Boolean
        get() = switch_.isChecked
        /**
         * CompoundButton calls its listener synchronously inside the assignment, so the flag has
         * to wrap it; assigning the current value again triggers no callback.
         */
        set (v) {
            selfChangeChecked = true
            switch_.isChecked = v
            selfChangeChecked = false
        }

    /**
     * This handler receives the new state for changes that do not come from the isChecked setter;
     * when it is null those changes are dropped.
     */
    var isCheckedChangeHandler: ((Boolean) -> Unit)? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val innerWidth = width - (paddingLeft + paddingRight)
        val innerHeight = height - (paddingTop + paddingBottom)

        val margin = context.dpToPx(((context as SceneContext).metric.let {
            return@let when (it) {
                Metric.NORMAL -> DPSize(12f, 8f)
                Metric.WIDE -> DPSize(16f, 12f)
            }
        }))

        // The switch takes its natural size. For example, with an inner width of 300px, a 100px
        // switch and a 24px gap (12dp at density 2), the title may use at most 176px.
        switch_.measure(makeAtMostMeasureSpec(innerWidth),
                makeAtMostMeasureSpec(innerHeight))
        titleView.measure(makeAtMostMeasureSpec((innerWidth - (switch_.measuredWidth + margin.width))),
                makeAtMostMeasureSpec(innerHeight))

        // The width follows the title's measured width, so a short title gives a narrow row unless
        // the spec forces the size; the height is the taller of the two children.
        val areaWidth = titleView.measuredWidth + (switch_.measuredWidth + margin.width)
        val areaHeight = if (titleView.measuredHeight < switch_.measuredHeight) {
            switch_.measuredHeight
        } else {
            titleView.measuredHeight
        }
        setMeasuredDimension(fitSizeToMeasureSpec((areaWidth + paddingLeft + paddingRight), widthMeasureSpec),
                fitSizeToMeasureSpec((areaHeight + paddingTop + paddingBottom), heightMeasureSpec))
    }

    // Switch is right-aligned and vertically centred; the title takes the remaining width.
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The margin stays in dp here, unlike in onMeasure, because the layout math below works on
        // DPRect.
        val margin = (context as SceneContext).metric.let {
            return@let when (it) {
                Metric.NORMAL -> DPSize(12f, 8f)
                Metric.WIDE -> DPSize(16f, 12f)
            }
        }

        // The view's pixel size is converted to dp, and the padding is then removed, so rect
        // becomes the content area.
        val rect = DPRect(0f, 0f, context.pxToDp(width), context.pxToDp(height))
        rect.inset(DPInsets(context.pxToDp(paddingLeft), context.pxToDp(paddingTop),
                context.pxToDp(paddingRight), context.pxToDp(paddingBottom)))

        val switchRect = rect.copy(size = DPSize(switch_.context.pxToDp(switch_.measuredWidth),
                switch_.context.pxToDp(switch_.measuredHeight)))
        // This shifts the switch to the right edge: with a 160dp content area and a 50dp switch,
        // the origin moves by 110dp.
        switchRect.originX = switchRect.originX + (rect.sizeWidth - switchRect.sizeWidth)
        switchRect.originY += (rect.sizeHeight - switchRect.sizeHeight) / 2f
        switch_.layout(switchRect)

        // The area shrinks by the switch and gap. The title keeps the left padding origin and its
        // own measured size, not the shrunk width.
        rect.sizeWidth = rect.sizeWidth - (switchRect.sizeWidth + margin.width)

        val titleRect = rect.copy(size = DPSize(titleView.context.pxToDp(titleView.measuredWidth),
                titleView.context.pxToDp(titleView.measuredHeight)))
        titleRect.originY += (rect.sizeHeight - titleRect.sizeHeight) / 2f
        titleView.layout(titleRect)
    }

    /**
     * The left inset equals the horizontal padding, so a separator under this row starts in line
     * with the title.
     */
    val preferredSeparatorInsets: DPInsets
    get() {
        return DPInsets(((context as SceneContext).metric.let {
            return@let when (it) {
                Metric.NORMAL -> DPSize(12f, 8f)
                Metric.WIDE -> DPSize(16f, 12f)
            }
        }).width, 0f, 0f, 0f)
    }

    /**
     * Returning false makes the switch show its pressed state at once instead of after the delay
     * used for scrolling containers.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }
}
