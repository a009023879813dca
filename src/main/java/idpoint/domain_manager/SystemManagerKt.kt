/*
 * Computes today by passing the current timestamp to getDay on every read.
 */
package idpoint.domain_manager

import iit.trustlib.kotlin.Day

val SystemManager.today: Day
 get() = getDay(timestamp)
