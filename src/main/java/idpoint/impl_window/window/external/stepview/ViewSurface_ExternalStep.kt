/*
 * Shows review text on the surface, reusing an existing ExternalReviewStepView or creating and
 * surfacing one first.
 */
package idpoint.impl_window.window.external.stepview

import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

fun ViewSurface.presentReview(info: String) {
    val reviewInputView = (surfacedView as? ExternalReviewStepView) ?: ExternalReviewStepView(context).also { changeSurfacedView(it) }
    reviewInputView.info = info
}
