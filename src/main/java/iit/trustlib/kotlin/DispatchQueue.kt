/*
 * Schedules body to run, with zero delay by default, and returns an AutoCloseable handle for it.
 */
package iit.trustlib.kotlin

interface DispatchQueue {
    fun async(afterDelay: Double = 0.0, body: () -> Unit): AutoCloseable
}
