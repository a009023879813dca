/*
 * Shows the certificate signing step on this surface by swapping in a new
 * CertificateSigningStepView with fixed title and info texts passed through T, unless one is
 * already surfaced.
 */
package idpoint.impl_window.window.certificate.stepview

import idpoint.impl_window.common.common.T
import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

fun ViewSurface.presentCertificateSigningAnimation() {
    val currentView = surfacedView as? CertificateSigningStepView
    if (currentView == null) {
        changeSurfacedView(CertificateSigningStepView(context).apply {
            title = T("Создание сертификата")
            info = T("Подпишите документы на получение сертификата")
        })
    }
}
