/*
 * Tells whether a rule's pattern is required or forbidden.
 */
package ru.ixberix.migrant.feature.profile.domain.models

enum class RuleType {
    MustContain, MustNotContain
}
