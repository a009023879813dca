/*
 * Pairs a Role with a title; data class equality compares both fields.
 */
package idpoint.domain_presentation.common

data class RoleWithTitle(val role: Role, val title: String)
