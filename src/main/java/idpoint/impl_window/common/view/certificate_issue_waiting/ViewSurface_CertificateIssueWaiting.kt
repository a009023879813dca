/*
 * Shows a waiting state on a ViewSurface while an electronic-signature certificate is being
 * issued. When the issue is delayed, it swaps in a CertificateIssueWaitingView that has a title
 * and an explanatory notice. Otherwise it falls back to the shared activity presentation with the
 * same title.
 */
package idpoint.impl_window.common.view.certificate_issue_waiting

import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.view.activity.presentActivity
import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

fun ViewSurface.presentCertificateIssueWaiting(delayed: Boolean) {
    if (delayed) {
        presentCertificateIssueWaitingAnimation(this)
    } else {
        presentActivity(T("Получение сертификата электронной подписи"))
    }
}

private fun presentCertificateIssueWaitingAnimation(surface: ViewSurface) {
    // The as? cast yields null for any other view. So a repeated delayed call leaves an already
    // shown CertificateIssueWaitingView in place instead of rebuilding it.
    val surfacedView = surface.surfacedView as? CertificateIssueWaitingView
    if (surfacedView == null) {
        surface.context.run {
            val certificateIssueWaitingView = CertificateIssueWaitingView(surface.context).apply {
                title = T("Получение сертификата электронной подписи")
                info = T(
                    "Удостоверяющему центру требуется дополнительное время для проверки данных и выпуска сертификата. " +
                            "Мы отправим вам уведомление, когда сертификат будет готов."
                )
            }
            surface.changeSurfacedView(certificateIssueWaitingView)
        }
    }
}
