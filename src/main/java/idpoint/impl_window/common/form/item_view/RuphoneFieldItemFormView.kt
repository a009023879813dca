/*
 * Hosts a NumericFieldFormView set to the RUPHONE numeric type and binds it both ways to a
 * FieldItem. Setting item resets the field, then observes the item's value, placeholder, disabled
 * and fired state into it. Edits in the field are written back to the item's value and reported
 * through valueChangedListener. The selfChangeNumeric flag keeps that write from being pushed back
 * into the field. Measuring passes the parent's specs straight to the field, and layout centres
 * it.
 */
package idpoint.impl_window.common.form.item_view

import android.content.Context
import idpoint.impl_window.common.form.FieldItem
import idpoint.impl_window.common.form.FormNumericType
import idpoint.impl_window.common.form.numeric_field.NumericFieldFormView
import idpoint.impl_window.common.form.numeric_field.ruphoneNumber
import idpoint.impl_window.common.form.numeric_field.ruphoneNumber
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.lifecycleawareview.LifecycleAwareViewGroup

class RuphoneFieldItemFormView(context: Context) : LifecycleAwareViewGroup(context) {

    var item: FieldItem? = null
        set(value) {
            field = null
            reset()
            if (value != null) {
                field = value
                valueObserver = observe(value.value) { updateNumeric(it) }
                placeholderObserver = observe(value.placeholder) { numericField.placeholder = it }
                isDisabledObserver = observe(value.isDisabled) { numericField.isEnabled = !it }
                isFiredObserver = observe(value.isFired) { numericField.isFired = it }
            }
        }
    private var valueObserver: AutoCloseable? = null
    /**
     * This is true only while handleNumericChanged stores the field's number in the item. Any
     * value notification that arrives during that write is ignored by updateNumeric.
     */
    private var selfChangeNumeric = false
    private var placeholderObserver: AutoCloseable? = null
    private var isDisabledObserver: AutoCloseable? = null
    private var isFiredObserver: AutoCloseable? = null

    private val numericField = NumericFieldFormView(context)

    // Lifecycle

    init {
        numericField.numericType = FormNumericType.RUPHONE
        addView(numericField)
        // Field edits flow back into the bound item. The enter event goes to the item's
        // onEnterListener, if there is one.
        numericField.numericChangedListener = { handleNumericChanged() }
        numericField.enterEventListener = { item?.onEnterListener?.invoke() }
    }

    private fun handleNumericChanged() {
        selfChangeNumeric = true
        item?.value?.setValue(numericField.ruphoneNumber)
        selfChangeNumeric = false
        // This runs after the value is stored, so the listener sees the new number.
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
        // While unbound, the field has no number and an empty placeholder, and it is disabled and
        // not fired.
        numericField.ruphoneNumber = null
        numericField.placeholder = ""
        numericField.isEnabled = false
        numericField.isFired = false
    }

    // Update

    private fun updateNumeric(value: String?) {
        if (!selfChangeNumeric) {
            numericField.ruphoneNumber = value
        }
    }

    // View

    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The field is measured with the specs unchanged, and this view takes the field's size,
        // fitted to those specs. No padding is subtracted.
        numericField.measure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(fitSizeToMeasureSpec(numericField.measuredWidth, widthMeasureSpec), fitSizeToMeasureSpec(numericField.measuredHeight, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val viewWidth = context.pxToDp(width)
        val viewHeight = context.pxToDp(height)
        val inner = DPRect(sizeWidth = viewWidth, sizeHeight = viewHeight)
        val passwordOuter = DPSize(width = numericField.context.pxToDp(numericField.measuredWidth), height = numericField.context.pxToDp(numericField.measuredHeight))
        val passwordInner = inner.copy(passwordOuter)
        // The field is centred by half the spare width and height. When the sizes are equal, the
        // offset is zero.
        passwordInner.originX += (inner.sizeWidth - passwordInner.sizeWidth) / 2
        passwordInner.originY += (inner.sizeHeight - passwordInner.sizeHeight) / 2
        numericField.layout(passwordInner)
    }

}
