/*
 * Sets up the signing view for certificate issuing. The lock item asks the user to confirm that
 * the data is correct. Only under embedded interface mechanics does the info message become
 * hypertext with a link for correcting personal documents.
 */
package idpoint.impl_window.common.view.documents_signing

import android.content.Context
import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import iit.trustx.helper.toHypertext

internal class CertificateIssuingSigningView(context: Context): DocumentsForSigningView(
    context
) {

    init {
        signItem.lockerAnnotation.value =  T("Подтверждаю, что данные верны")
        // The cast throws a ClassCastException if the application context is not a
        // PresentationContextHost.
        if ((context.applicationContext as PresentationContextHost)
            .presentationContext
            .kit
            .environment
            .userInterfaceMechanics == UserInterfaceMechanics.EMBEDDED
        ) {
            infoItem.message.value = T(("Откройте сертификат и проверьте ваши данные. Если нашли ошибку, <a href=\"https://lk.ixberix.ru/settings/account\">исправьте её в разделе «Личные документы»</a>")).toHypertext()
        }
    }
}
