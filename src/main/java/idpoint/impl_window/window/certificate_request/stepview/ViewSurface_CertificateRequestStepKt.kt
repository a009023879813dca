/*
 * Shows the certificate-request failure on a surface. It reuses the current surfaced view when
 * that is already an error step view, so repeated failures update it in place; otherwise it
 * creates a new one and installs it through changeSurfacedView.
 */
@file:JvmName("ViewSurface_CertificateRequestStepKt")

package idpoint.impl_window.window.certificate_request.stepview

import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

internal fun ViewSurface.presentCertificateRequestFailed(data: List<String>?, repeatHandler: () -> Unit) {
    val surfacedView = (surfacedView as? CertificateRequestErrorStepView) ?:
            CertificateRequestErrorStepView(context).also {
                changeSurfacedView(it)
            }

    surfacedView.repeatHandler = repeatHandler

    surfacedView.setCertificateRequestError(data)
}
