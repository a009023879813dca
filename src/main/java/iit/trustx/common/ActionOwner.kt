/*
 * Lets a type publish its current ActionItem, which may be null.
 */
package iit.trustx.common

interface ActionOwner {
    val actionItem: ActionItem?
}
