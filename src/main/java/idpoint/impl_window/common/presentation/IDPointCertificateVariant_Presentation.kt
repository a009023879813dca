/*
 * Chooses signing messages for a certificate variant by reading the role's prepared unqualified or
 * qualified description. The full and short messages differ only in which pair of role properties
 * they read. The wait message switches to an inline template that names the signer when a name is
 * given.
 */
package idpoint.impl_window.common.presentation

import idpoint.domain.idpoint.IDPointCertificateVariant
import idpoint.domain.idpoint.IDPointRole
import idpoint.impl_window.common.common.T

fun IDPointCertificateVariant.toCompleteFullMessage(
    role: IDPointRole,
): String {
    return when (this) {
        IDPointCertificateVariant.UNQUALIFIED ->
            role.readableDocumentUnqualifiedSigningFullDescription
        IDPointCertificateVariant.QUALIFIED ->
            role.readableDocumentQualifiedSigningFullDescription
    }
}

fun IDPointCertificateVariant.toCompleteShortMessage(role: IDPointRole): String {
    return when (this) {
        IDPointCertificateVariant.UNQUALIFIED ->
            role.readableDocumentUnqualifiedSigningShortDescription
        IDPointCertificateVariant.QUALIFIED ->
            role.readableDocumentQualifiedSigningShortDescription
    }
}

fun IDPointCertificateVariant.toWaitSigningMessage(
    role: IDPointRole,
    signerName: String? = null,
): String? {
    // With no signer name, the role's prepared wait text is returned unchanged.
    if (signerName == null) {
        return when (this) {
            IDPointCertificateVariant.UNQUALIFIED ->
                role.readableDocumentUnqualifiedSigningWaitDescription
            IDPointCertificateVariant.QUALIFIED ->
                role.readableDocumentQualifiedSigningWaitDescription
        }
    }
    // When a name is given, the role is ignored: the name replaces %s in a fixed template, one
    // template for unqualified and one for qualified signing.
    return when (this) {
        IDPointCertificateVariant.UNQUALIFIED ->
            T("Документы будут подписаны УНЭП %s").format(signerName)
        IDPointCertificateVariant.QUALIFIED ->
            T("Документы будут подписаны УКЭП %s").format(signerName)
    }
}
