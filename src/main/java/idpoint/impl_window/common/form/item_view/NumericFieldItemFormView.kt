/*
 * Binds a numeric input form item to a NumericFieldFormView child, keeps the two in sync both ways
 * and centers the child in this group. Setting optionsAndItem closes every subscription from the
 * earlier item, blanks and disables the field, then applies the numeric type and template and
 * observes the item's value, placeholder, disabled and fired flags. User edits flow back through
 * handleNumericChanged, which stores the text into the item's value and then notifies the item.
 * The selfChangeNumeric flag keeps that store from being pushed back into the field.
 */
package idpoint.impl_window.common.form.item_view

import android.content.Context
import idpoint.impl_window.common.form.NumericFieldOptionsAndItem
import idpoint.impl_window.common.form.numeric_field.NumericFieldFormView
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.lifecycleawareview.LifecycleAwareViewGroup

class NumericFieldItemFormView(context: Context) : LifecycleAwareViewGroup(context) {

    private val numericField = NumericFieldFormView(context)

    init {
        addView(numericField)
        // Every edit in the field is copied into the bound item by handleNumericChanged.
        numericField.numericChangedListener = ::handleNumericChanged
        // Enter key presses are forwarded to the bound item's listener, or ignored when no item is
        // bound.
        numericField.enterEventListener = {
            optionsAndItem?.item?.onEnterListener?.invoke()
        }
    }

    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    var optionsAndItem: NumericFieldOptionsAndItem? = null
        set(new) {
            // Cleared first so that, if blanking the field in reset fires the change listener,
            // handleNumericChanged finds no item and cannot write "" into the old item's value.
            field = null
            reset()
            if (new == null) {
                return
            }
            field = new
            numericField.numericType = new.type
            numericField.template = new.template
            // Item value changes reach the field through updateNumeric, which skips them while
            // this view is itself writing the value.
            valueObserver = observe(new.item.value, ::updateNumeric)
            placeholderObserver = observe(new.item.placeholder) { placeholder ->
                numericField.placeholder = placeholder
            }
            isDisabledObserver = observe(new.item.isDisabled) { isDisabled ->
                numericField.isEnabled = !isDisabled
            }
            isFiredObserver = observe(new.item.isFired) { isFired ->
                numericField.isFired = isFired
            }
        }

    private var valueObserver: AutoCloseable? = null
    private var placeholderObserver: AutoCloseable? = null
    private var isDisabledObserver: AutoCloseable? = null
    private var isFiredObserver: AutoCloseable? = null

    /**
     * True only for the span in which handleNumericChanged assigns the item's value.
     */
    private var selfChangeNumeric: Boolean = false

    private fun updateNumeric(new: String) {
        if (selfChangeNumeric) {
            // Otherwise - infinity loop between setNumeric and handleNumericChanged
            return
        }
        numericField.numeric = new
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
        // Leaves the field empty and disabled; a newly bound item re-enables it only through its
        // isDisabled observer.
        with(numericField) {
            numeric = ""
            placeholder = ""
            isEnabled = false
            isFired = false
        }
    }

    private fun handleNumericChanged() {
        selfChangeNumeric = true
        // The field's text is stored as a String; with no item bound nothing is written.
        optionsAndItem?.item?.value?.value = numericField.numeric.toString()
        // Cleared before valueChangedListener runs, so if that listener changes the value itself,
        // the new value does reach the field.
        selfChangeNumeric = false
        optionsAndItem?.item?.valueChangedListener?.invoke()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        numericField.measure(widthMeasureSpec, heightMeasureSpec)
        val resultWidth = fitSizeToMeasureSpec(
            size = numericField.measuredWidth,
            measureSpec = widthMeasureSpec
        )

        val resultHeight = fitSizeToMeasureSpec(
            size = numericField.measuredHeight,
            measureSpec = heightMeasureSpec
        )

        // Reports the child's size fitted to the given specs, so this group adds no padding of its
        // own.
        setMeasuredDimension(resultWidth, resultHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val layout = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        )

        val numericFieldSize = DPSize(
            width = numericField.context.pxToDp(numericField.measuredWidth),
            height = numericField.context.pxToDp(numericField.measuredHeight))

        val numericFieldLayout = layout.copy(numericFieldSize)
        // Same centering as the message row: a 60dp-high row holding a 40dp field adds 10 to
        // originY.
        numericFieldLayout.originX += (layout.sizeWidth - numericFieldLayout.sizeWidth) / 2
        numericFieldLayout.originY += (layout.sizeHeight - numericFieldLayout.sizeHeight) / 2

        numericField.layout(numericFieldLayout)
    }
}
