/*
 * Filter item that lets the user pick one of three workflow states, or none, from a popup menu
 * opened on tap. The menu is rebuilt on every tap so its marks follow the current state. Picking
 * an entry stores the state, shows its presentation title as the item's value, then calls the
 * change handler; setting currentState from code updates the label without calling the handler.
 */
package idpoint.impl_window.window.task_grouped_list.workflow_grouped_list_view.filter_bar

import android.content.Context
import android.os.Build
import android.view.MenuItem
import android.widget.PopupMenu

import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.impl_window.R
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.prepareActionDrawable
import idpoint.impl_window.common.presentation.presentation

class FilterItemStateView(context: Context) : FilterItemView(context) {
    /**
     * Written only by updateCurrentState, so the label always follows it.
     */
    private var currentStateValue: IDPointWorkflowState? = null

    var currentState: IDPointWorkflowState?
        get() = currentStateValue
        set(value) {
            updateCurrentState(value)
        }

    var currentStateChangedHandler: ((IDPointWorkflowState?) -> Unit)? = null

    private val checkIcon = context.prepareActionDrawable(R.drawable.ic_checkmark)
    private val emptyIcon = context.prepareActionDrawable(R.drawable.ic_empty)

    init {
        title = T("Статус")

        setOnClickListener {
            showMenu()
        }
    }

    private fun updateCurrentState(newValue: IDPointWorkflowState?) {
        currentStateValue = newValue

        // A null state clears the value, which the base view shows as unselected, with neutral
        // colour and chevron visible.
        value = newValue?.let {
            it.presentation.title
        }
    }

    private fun handleStateSelected(state: IDPointWorkflowState?) {
        updateCurrentState(state)

        currentStateChangedHandler?.invoke(state)
    }

    private fun showMenu() {
        val menu = PopupMenu(context, this)

        // Forced menu icons exist only from Q; on older versions setCheckedCompat uses checkable
        // items instead of the checkmark and blank icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            menu.setForceShowIcon(true)
        }

        menu.menu.add(IDPointWorkflowState.COMPLETE.presentation.title).also {
            it.setCheckedCompat(currentState == IDPointWorkflowState.COMPLETE)
            it.setOnMenuItemClickListener {
                handleStateSelected(IDPointWorkflowState.COMPLETE)
                true
            }
        }

        menu.menu.add(IDPointWorkflowState.WAIT_SIGNATURE.presentation.title).also {
            it.setCheckedCompat(currentState == IDPointWorkflowState.WAIT_SIGNATURE)
            it.setOnMenuItemClickListener {
                handleStateSelected(IDPointWorkflowState.WAIT_SIGNATURE)
                true
            }
        }

        menu.menu.add(IDPointWorkflowState.SIGN_REJECTED.presentation.title).also {
            it.setCheckedCompat(currentState == IDPointWorkflowState.SIGN_REJECTED)
            it.setOnMenuItemClickListener {
                handleStateSelected(IDPointWorkflowState.SIGN_REJECTED)
                true
            }
        }

        // On Q the unset entry gets the blank icon so its text lines up with the iconed entries;
        // below Q it is made non-checkable.
        menu.menu.add(T("Не выбрано")).also {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                it.setIcon(emptyIcon)
            }
            else {
                it.isCheckable = false
            }

            it.setOnMenuItemClickListener {
                handleStateSelected(null)
                true
            }
        }

        menu.show()
    }

    /**
     * Marks the chosen entry with a checkmark or blank icon on Q and above, and with the built-in
     * checked state below Q.
     */
    private fun MenuItem.setCheckedCompat(checked: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (checked) {
                setIcon(checkIcon)
            }
            else {
                setIcon(emptyIcon)
            }
        }
        else {
            isCheckable = true
            isChecked = checked
        }
    }
}
