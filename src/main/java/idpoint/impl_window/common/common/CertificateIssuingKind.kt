/*
 * Enumerates certificate issuing kinds, stored in Bundles as Serializable values.
 */
package idpoint.impl_window.common.common

enum class CertificateIssuingKind {
    ORGANIZATION,
    QUALIFIED,
    SERVICE,
    TRANSPORT
}
