/*
 * Lists the external systems an activity can name, currently a single value.
 */
package idpoint.domain.idpoint

enum class IDPointExternalSystem {
    UCFK
}
