/*
 * Binds a map point to one wizard step item and keeps the point's fill color matched to that
 * item's status through an observer that is replaced on each assignment.
 */
package idpoint.impl_window.common.wizard.mapview

import android.content.Context

import idpoint.impl_window.common.wizard.WizardStepItem
import idpoint.impl_window.common.wizard.stepview.color

internal class WizardMapPointItemView (context: Context) : WizardMapPointView(context) {
    private var statusObserver: AutoCloseable? = null

    var item: WizardStepItem? = null
        set (value) {
            // Closes the old observer first, so assigning null unbinds the view.
            field = null
            reset()
            if (value == null)
                return

            field = value
            statusObserver = observe(value.status) { color = it.color }
        }

    private fun reset() {
        this.statusObserver?.close()
        this.statusObserver = null
    }
}
