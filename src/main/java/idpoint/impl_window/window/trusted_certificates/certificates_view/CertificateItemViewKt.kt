/*
 * Fills a CertificateItemView from a certificate list item presentation.
 */
@file:JvmName("CertificateItemViewKt")

package idpoint.impl_window.window.trusted_certificates.certificates_view

import idpoint.domain_presentation.entity.CertificateListItemPresentation
import idpoint.impl_window.common.common.T

fun CertificateItemView.bindCertificateItem(certificateItem: CertificateListItemPresentation) {
    // A null readable name falls back to a fixed label passed through T.
    title = certificateItem.readableCertificateName ?: T("Сертификат")
    val readableCertificateInfo = certificateItem.readableCertificateInfo
    role = readableCertificateInfo.role
    info = readableCertificateInfo.title
}
