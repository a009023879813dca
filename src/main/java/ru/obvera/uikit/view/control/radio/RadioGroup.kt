/*
 * Makes checks exclusive among RadioButton children of a LinearLayout themed with
 * R.style.RadioGroup. addView and setOnCheckedChangeListener hook each child's inner button so any
 * check change first unchecks every RadioButton child, then restores the reporting button's state.
 */
package ru.obvera.uikit.view.control.radio

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.children
import ru.obvera.uikit.R

class RadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    ContextThemeWrapper(context, R.style.RadioGroup),
    attrs,
    defStyleAttr
) {

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        if (child is RadioButton) {
            // The listener sits on the child's inner CompoundButton, so buttonView below is that
            // inner button, not the RadioButton.
            child.setOnCheckedChangeListener { buttonView, isChecked ->
                changeButtonCheckState(buttonView, isChecked)
            }
        }
        super.addView(child, params)
    }

    private fun changeButtonCheckState(buttonView: CompoundButton, isChecked: Boolean) {
        setAllButtonsToUnselectedState()
        // Set on the inner button directly, so RadioButton's loading check and updateCheckedState
        // are skipped here.
        buttonView.isChecked = isChecked
    }

    private fun setAllButtonsToUnselectedState() {
        children.forEach {
            if (it is RadioButton) it.isChecked = false
        }
    }

    /**
     * @param onCheckedChangeListener - the callback to call on checked state change
     */
    fun setOnCheckedChangeListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener?) {
        // Only current children get the callback; RadioButtons added later keep just the addView
        // listener.
        children.forEach {
            if (it is RadioButton) {
                it.setOnCheckedChangeListener { buttonView, isChecked ->
                    changeButtonCheckState(buttonView, isChecked)
                    onCheckedChangeListener?.onCheckedChanged(buttonView, isChecked)
                }
            }
        }
    }

    /**
     * @return the ID of child radiobutton in this group that is checked or `null` if no radiobutton is checked
     */
    fun getCheckedRadioButtonId(): Int? {
        // A checked button without an id yields View.NO_ID, not null.
        return children.firstOrNull { it is RadioButton && it.isChecked }?.id
    }


}
