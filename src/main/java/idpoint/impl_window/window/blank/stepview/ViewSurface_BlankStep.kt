/*
 * Shows a waiting step on a ViewSurface by reusing its current BlankWaitingStepView or surfacing a
 * new one, then sets the title and info.
 */
package idpoint.impl_window.window.blank.stepview

import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

private inline val ViewSurface.blankWaitingStepView: BlankWaitingStepView?
    get() = this.surfacedView as? BlankWaitingStepView

fun ViewSurface.presentWaiting(
    name: String?,
    info: CharSequence?
) {
    // Get surfaced view.
    val view = this.blankWaitingStepView.let {
        // Any other surfaced view is replaced.
        it
            ?: BlankWaitingStepView(context).also {
                // Surface the new view.
                changeSurfacedView(it)
            }
    }

    // Set content.
    view.title = name
    view.info = info
}
