/*
 * Binds a password field form item to a PasswordFieldFormView child, mirroring the numeric item
 * view but without a type or template. Assigning item closes all four subscriptions of the earlier
 * item, clears and disables the field, then observes the new item's value, placeholder, disabled
 * and fired flags. Typing flows back through handlePasswordChanged into the item's value, followed
 * by the item's change listener, while selfChangePassword stops that write from being echoed into
 * the field. The child is measured to the incoming specs and laid out centered.
 */
package idpoint.impl_window.common.form.item_view

import android.content.Context
import idpoint.impl_window.common.form.FieldItem
import idpoint.impl_window.common.form.password_field.PasswordFieldFormView
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.lifecycleawareview.LifecycleAwareViewGroup

class PasswordFieldItemView(context: Context) : LifecycleAwareViewGroup(context) {

    private val passwordField = PasswordFieldFormView(context)

    init {
        addView(passwordField)
        // Each change of the password text is written into the bound item's value.
        passwordField.passwordChangedListener = ::handlePasswordChanged
        // Enter presses reach the bound item's onEnterListener; with no item they are dropped.
        passwordField.enterEventListener = {
            item?.onEnterListener?.invoke()
        }
    }

    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    var item: FieldItem? = null
        set(new) {
            // Nulled before reset, so a change event raised while clearing the field cannot reach
            // the old item and overwrite its value with "".
            field = null
            reset()
            if (new == null) {
                return
            }
            field = new

            // Value updates from the item go through updatePassword, which ignores the ones this
            // view triggered.
            valueObserver = observe(new.value, ::updatePassword)
            placeholderObserver = observe(new.placeholder) { placeholder ->
                passwordField.placeholder = placeholder
            }
            isDisabledObserver = observe(new.isDisabled) { isDisabled ->
                passwordField.isEnabled = !isDisabled
            }
            isFiredObserver = observe(new.isFired) { isFired ->
                passwordField.isFired = isFired
            }
        }

    private var valueObserver: AutoCloseable? = null
    private var placeholderObserver: AutoCloseable? = null
    private var isDisabledObserver: AutoCloseable? = null
    private var isFiredObserver: AutoCloseable? = null

    /**
     * Set only while handlePasswordChanged writes the field's password into the item.
     */
    private var selfChangePassword: Boolean = false

    private fun updatePassword(new: String) {
        if (selfChangePassword) {
            // Otherwise - infinity loop between setPassword and handlePasswordChanged
            return
        }
        passwordField.password = new
    }

    /**
     * Closing the observers first guarantees the old item can no longer change the field while it
     * is being blanked.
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
        with(passwordField) {
            password = ""
            placeholder = ""
            isEnabled = false
            // Field stays disabled here until the isDisabled observer of a new item enables it.
            isFired = false
        }
    }

    private fun handlePasswordChanged() {
        selfChangePassword = true
        item?.value?.value = passwordField.password
        // Reset before notifying, so a value the listener assigns is shown in the field again.
        selfChangePassword = false
        item?.valueChangedListener?.invoke()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        passwordField.measure(widthMeasureSpec, heightMeasureSpec)
        val resultWidth = fitSizeToMeasureSpec(
            size = passwordField.measuredWidth,
            measureSpec = widthMeasureSpec
        )

        val resultHeight = fitSizeToMeasureSpec(
            size = passwordField.measuredHeight,
            measureSpec = heightMeasureSpec
        )

        // The child's measured size, fitted to the specs, becomes this group's size unchanged.
        setMeasuredDimension(resultWidth, resultHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val layout = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        )

        val passwordFieldSize = DPSize(
            width = passwordField.context.pxToDp(passwordField.measuredWidth),
            height = passwordField.context.pxToDp(passwordField.measuredHeight))

        val passwordFieldLayout = layout.copy(passwordFieldSize)
        // Horizontal offset is half the free width; a 300dp row with a 280dp field shifts originX
        // by 10.
        passwordFieldLayout.originX += (layout.sizeWidth - passwordFieldLayout.sizeWidth) / 2
        passwordFieldLayout.originY += (layout.sizeHeight - passwordFieldLayout.sizeHeight) / 2

        passwordField.layout(passwordFieldLayout)
    }
}
