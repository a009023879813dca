/*
 * Accepts actions to run; each implementation decides how and when they run.
 */
package iit.trustssl.connect.http

interface SerialQueue {
    fun schedule(action: () -> Unit)
}
