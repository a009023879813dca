/*
 * Gives the current wall-clock time in epoch milliseconds, read again on each access.
 */
package iit.trustlib.helper

val now: Long get() = System.currentTimeMillis()
