/*
 * Reuses the surfaced EnvironmentInfoView or swaps in a new one, then reloads its HTML and
 * replaces its skip handler.
 */
package idpoint.impl_window.common.view.environment_info

import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

fun ViewSurface.presentEnvironmentInfo(info: String, skipHandler: () -> Unit) {
    val environmentInfoView = (surfacedView as? EnvironmentInfoView)
        ?: EnvironmentInfoView(context).apply { changeSurfacedView(this) }
    environmentInfoView.setInfo(info)
    environmentInfoView.skipHandler = skipHandler
}
