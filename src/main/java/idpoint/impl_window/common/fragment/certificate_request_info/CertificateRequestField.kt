/*
 * Holds one form field: its type, title, whether it is editable and its mutable value.
 */
package idpoint.impl_window.common.fragment.certificate_request_info

import idpoint.domain.idpoint.IDPointCertificateRequestField

data class CertificateRequestField(
    val type: IDPointCertificateRequestField,
    val title: String,
    val isEditable: Boolean,
    var value: String? = null,
)
