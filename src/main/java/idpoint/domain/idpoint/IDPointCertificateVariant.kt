/*
 * Distinguishes two certificate kinds: UNQUALIFIED and QUALIFIED.
 */
package idpoint.domain.idpoint

enum class IDPointCertificateVariant {
    UNQUALIFIED, QUALIFIED
}
