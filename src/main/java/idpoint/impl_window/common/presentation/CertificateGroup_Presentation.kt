/*
 * Builds the heading for a certificate group, giving active groups a plural title with a count.
 */
package idpoint.impl_window.common.presentation

import idpoint.domain_presentation.common.CertificateGroup
import idpoint.impl_window.common.common.T

internal fun CertificateGroup.toPresentation(numberOfCertificates: Int): String =
    when (this) {
        // Counts below 2, including 0 and negatives, give the singular title with no count, while
        // 3 gives the plural title followed by " (3)".
        CertificateGroup.ACTIVE_QUALIFIED ->
            if (numberOfCertificates < 2)
                T("Сертификат УКЭП")
            else
                T("Сертификаты УКЭП") + " ($numberOfCertificates)"
        CertificateGroup.ACTIVE_UNQUALIFIED ->
            if (numberOfCertificates < 2)
                T("Сертификат УНЭП")
            else
                T("Сертификаты УНЭП") + " ($numberOfCertificates)"
        CertificateGroup.NON_ACTIVE ->
            T("Недействующие")
    }
