/*
 * Adds password length limits to String's companion, forming the inclusive range 8..32, so both 8
 * and 32 pass.
 */
package idpoint.domain_presentation.common

import kotlin.ranges.ClosedRange

val String.Companion.passwordMinimumLength: Int
    get() = 8

val String.Companion.passwordMaximumLength: Int
    get() = 32

val String.Companion.passwordLengthRange: ClosedRange<Int>
    get() = passwordMinimumLength..passwordMaximumLength
