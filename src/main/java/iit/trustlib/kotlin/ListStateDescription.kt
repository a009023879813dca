/*
 * Pairs a list state with a deprecated flag, which is false unless given.
 */
package iit.trustlib.kotlin

data class ListStateDescription(
    val state: ListState,
    val deprecated: Boolean = false
)
