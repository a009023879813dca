/*
 * Lifecycle states of a stored push token, from absent to confirmed active.
 */
package ru.ixberix.migrant.core.push

enum class PushTokenState {
    Empty,
    Pending,
    Invalid,
    Active,
}
