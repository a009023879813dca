/*
 * Three certificate categories: active qualified, active unqualified, or not active.
 */
package idpoint.domain_presentation.common

enum class CertificateGroup {
    ACTIVE_QUALIFIED,
    ACTIVE_UNQUALIFIED,
    NON_ACTIVE
}
