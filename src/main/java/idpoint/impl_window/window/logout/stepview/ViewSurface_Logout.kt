/*
 * Puts the outdated-application step on a view surface, doing nothing if that step is already
 * shown.
 */
package idpoint.impl_window.window.logout.stepview

import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

fun ViewSurface.presentApplicationOutdated() {
    if (surfacedView is LogoutApplicationOutdatedStepView) return
    changeSurfacedView(LogoutApplicationOutdatedStepView(context))
}
