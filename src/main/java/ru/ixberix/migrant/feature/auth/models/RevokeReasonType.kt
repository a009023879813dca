/*
 * Three causes of revoking; AuthRouter wraps one of them in a RevokeReason.
 */
package ru.ixberix.migrant.feature.auth.models

public enum class RevokeReasonType {
    BySystem,
    ByInvalidPin,
    BySecurity
}
