/*
 * A pending action that can be run early with complete or cancelled with close.
 */
package iit.trustx.common

interface DelayedTask : AutoCloseable {
    fun complete()
}
