/*
 * Hosts one text field form view inside a lifecycle-aware view group and keeps it in two-way sync
 * with a FieldItem. Assigning item closes the previous observers and clears the field, then
 * observes the item's value, placeholder, disabled and fired state. Edits typed into the field
 * flow back through handleTextChanged into the item's value and then its change listener. A
 * selfChangeText flag stops the item's value observer from echoing the edit back into the field.
 * Measurement sizes the child within the padding, and layout centres it in the padded area in dp
 * units.
 */
package idpoint.impl_window.common.form.item_view

import android.content.Context
import android.view.View

import idpoint.impl_window.common.form.FieldItem
import idpoint.impl_window.common.form.text_field.TextFieldFormView

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.lifecycleawareview.LifecycleAwareViewGroup

import kotlin.math.max

class TextItemView(context: Context) : LifecycleAwareViewGroup(context) {

    private val textView = TextFieldFormView(context)

    private var valueObserver: AutoCloseable? = null
    private var placeholderObserver: AutoCloseable? = null
    private var isDisabledObserver: AutoCloseable? = null
    private var isFiredObserver: AutoCloseable? = null
    /**
     * True only while handleTextChanged writes to the item, so updateText ignores that echoed
     * value.
     */
    private var selfChangeText = false

    var item: FieldItem? = null
        set(value) {
                // The field is cleared before reset, so if clearing the text triggers
                // handleTextChanged, item is null and nothing is written into the old item.
                field = null
                reset()
                // A null item leaves the view reset: empty, no placeholder, disabled and not
                // fired.
                value?.let {
                    field = it
                    valueObserver = observe(it.value) { value -> updateText(value) }
                    placeholderObserver = observe(it.placeholder) { value -> textView.placeholder = value }
                    // isDisabled maps to isEnabled inverted, so true disables the field.
                    isDisabledObserver = observe(it.isDisabled) { disabled -> textView.isEnabled = !disabled }
                    isFiredObserver = observe(it.isFired) { isFired -> textView.isFired = isFired }
                }
        }

    init {
        addView(textView)
        textView.textChangedListener = ::handleTextChanged
    }

    internal fun handleTextChanged() {
        // Suppress the echo back into updateText while pushing the edit to the item
        selfChangeText = true
        item?.value?.value = textView.text
        selfChangeText = false
        // The listener runs after the flag is cleared, so any change it makes to the value reaches
        // updateText normally.
        item?.valueChangedListener?.invoke()
    }

    private fun reset() {
        valueObserver?.close()
        valueObserver = null
        placeholderObserver?.close()
        placeholderObserver = null
        isDisabledObserver?.close()
        isDisabledObserver = null
        isFiredObserver?.close()
        isFiredObserver = null

        textView.text = null
        textView.placeholder = null
        // The field stays disabled until a new item's isDisabled observer runs.
        textView.isEnabled = false
        textView.isFired = false
    }

    internal fun updateText(value: String?) {
        if (selfChangeText) {
            return
        }
        textView.text = value
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
        // Padding larger than the spec clamps to 0; for example, 10 px wide with 8 + 8 padding
        // gives 0 rather than -6.
        val availableWidth = max(maxWidth - (paddingLeft + paddingRight), 0)
        val availableHeight = max(maxHeight - (paddingTop + paddingBottom), 0)
        // AT_MOST lets the child choose its own size, up to the room left inside the padding.
        val availableHeightMeasureSpec = makeAtMostMeasureSpec(availableHeight)
        val availableWidthMeasureSpec = makeAtMostMeasureSpec(availableWidth)
        textView.measure(availableWidthMeasureSpec, availableHeightMeasureSpec)
        val contentWidth = textView.measuredWidth
        val contentHeight = textView.measuredHeight
        // A GONE child adds no height, but its measured width still counts toward totalWidth.
        val height = if (textView.visibility == View.GONE) { 0 } else { contentHeight }

        val totalWidth = paddingLeft + contentWidth + paddingRight
        val totalHeight = paddingTop + height + paddingBottom

        setMeasuredDimension(
            fitSizeToMeasureSpec(totalWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(totalHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        val widthDp = context.pxToDp(this.width)
        val heightDp = context.pxToDp(this.height)
        val rect = DPRect(0F, 0F, widthDp, heightDp)
        val left = context.pxToDp(paddingLeft)
        val top = context.pxToDp(paddingTop)
        val right = context.pxToDp(paddingRight)
        val bottom = context.pxToDp(paddingBottom)
        val insets = DPInsets(left, top, right, bottom)
        // rect now covers only the area inside the padding.
        rect.inset(insets)

        // content size
        val contentWidth = textView.context.pxToDp(textView.measuredWidth)
        val contentHeight = textView.context.pxToDp(textView.measuredHeight)
        val contentSize = DPSize(contentWidth, contentHeight)
        val contentRect = rect.copy(contentSize)

        // Centres the child. For example, a 100 dp area with 60 dp content shifts it by 20 dp;
        // content larger than the area gives a negative shift.
        contentRect.originX += (rect.sizeWidth - contentRect.sizeWidth) / 2F
        contentRect.originY += (rect.sizeHeight - contentRect.sizeHeight) / 2F

        textView.layout(contentRect)
    }

    override fun shouldDelayChildPressedState(): Boolean {
        // Returning false shows the child's pressed state at once instead of after the
        // scroll-detection delay.
        return false
    }


}
