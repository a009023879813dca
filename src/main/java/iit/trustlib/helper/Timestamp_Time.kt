/*
 * Millisecond durations, each built from the one before, plus a fixed reference instant.
 */
package iit.trustlib.helper

val Long.Companion.second: Long get() = 1000L
val Long.Companion.minute: Long get() = 60 * Long.second
val Long.Companion.hour  : Long get() = 60 * Long.minute
val Long.Companion.day   : Long get() = 24 * Long.hour
val Long.Companion.week  : Long get() = 7  * Long.day
/**
 * A month here is exactly four weeks, or 28 days.
 */
val Long.Companion.month : Long get() = 4  * Long.week

val Long.Companion.referenceTime: Long get() = 946684800000L // January 1, 2000
