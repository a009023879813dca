/*
 * Wraps an InputFieldFormView and binds it two ways to the item held in an
 * InputFieldOptionsAndItem. Assigning `optionsAndItem` closes the old observers and resets the
 * field, then subscribes to the item's value, placeholder, disabled and fired flags. Typing flows
 * back through handleTextChanged, which writes the text into the item's value and then calls its
 * change listener. The selfChangeText flag stops that write from being echoed back into the field.
 * Measurement and layout size this view to the field and center the field inside it.
 */
package idpoint.impl_window.common.form.item_view

import android.content.Context
import idpoint.impl_window.common.form.FormReturnKey
import idpoint.impl_window.common.form.InputFieldOptionsAndItem
import idpoint.impl_window.common.form.input_field.InputFieldFormView
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.lifecycleawareview.LifecycleAwareViewGroup

class InputFieldItemView(context: Context) : LifecycleAwareViewGroup(context) {
    var optionsAndItem: InputFieldOptionsAndItem? = null
        set(value) {
            // The field is nulled before reset() clears the text. If clearing the text fires the
            // text listener, handleTextChanged then finds no item and writes nothing into the old
            // item.
            field = null
            reset()
            if (value == null) {
                return
            }
            field = value
            // The return key is copied once from the options and is not observed, so later changes
            // to it are not picked up until the view is rebound.
            inputField.returnKey = value.returnKey
            valueObserver = observe(value.item.value) {
                updateText(it)
            }
            placeholderObserver = observe(value.item.placeholder) {
                inputField.placeholder = it
            }
            isDisabledObserver = observe(value.item.isDisabled) {
                inputField.setEnabled(!it)
            }
            isFiredObserver = observe(value.item.isFired) {
                inputField.isFired = it
            }
        }

    private val inputField = InputFieldFormView(context)

    private var valueObserver: AutoCloseable? = null
    private var placeholderObserver: AutoCloseable? = null
    private var isDisabledObserver: AutoCloseable? = null
    private var isFiredObserver: AutoCloseable? = null
    // Set while pushing the field's text into the item, so the value observer doesn't echo it back
    private var selfChangeText = false

    init {
        addView(inputField)
        inputField.textChangedListener = { handleTextChanged() }
        // The enter listener is looked up when the key fires, so it always reaches the currently
        // bound item, or nothing when none is bound.
        inputField.enterEventListener = { 
            optionsAndItem?.item?.onEnterListener?.invoke()
        }
    }

    private fun handleTextChanged() {
        selfChangeText = true
        optionsAndItem?.item?.value?.value = inputField.text
        // The flag is cleared before the change listener runs. Any value the listener itself
        // assigns is therefore pushed back into the field by the value observer.
        selfChangeText = false
        optionsAndItem?.item?.valueChangedListener?.invoke()
    }

    /**
     * Closes all observers and restores defaults. The field is left disabled until the isDisabled
     * observer reports false.
     */
    private fun reset() {
        valueObserver?.close()
        valueObserver = null
        placeholderObserver?.close()
        placeholderObserver = null
        isDisabledObserver?.close()
        isDisabledObserver = null
        isFiredObserver?.close()
        isFiredObserver = null

        inputField.returnKey = FormReturnKey.STANDARD
        inputField.text = ""
        inputField.placeholder = ""
        inputField.setEnabled(false)
        inputField.isFired = false
    }

    /**
     * Skipped while the view itself is writing the item's value. This avoids resetting the text it
     * was just given.
     */
    private fun updateText(value: String) {
        if (selfChangeText) return
        inputField.text = value
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        inputField.measure(widthMeasureSpec, heightMeasureSpec)
        val width = fitSizeToMeasureSpec(inputField.measuredWidth, widthMeasureSpec)
        val height = fitSizeToMeasureSpec(inputField.measuredHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val view = this
        // Centers in dp. For example, a 48dp tall field in a 60dp tall view gets originY shifted
        // by (60 - 48) / 2 = 6.
        val constraints = DPRect(0f, 0f, view.context.pxToDp(view.width), view.context.pxToDp(view.height))
        val viewMustBe = DPSize(
            view.context.pxToDp(inputField.measuredWidth),
            view.context.pxToDp(inputField.measuredHeight)
        )
        // Center the child inside this view
        constraints.copy(viewMustBe).let { dpRect ->
            dpRect.originX += (constraints.sizeWidth - dpRect.sizeWidth) / 2
            dpRect.originY += (constraints.sizeHeight - dpRect.sizeHeight) / 2
            inputField.layout(dpRect)
        }
    }

    /**
     * Returning false lets the field show its pressed state on touch immediately, without delay.
     */
    override fun shouldDelayChildPressedState(): Boolean = false
}
