/*
 * Holds a document number and its Day date, both null by default.
 */
package idpoint.domain.edo

import iit.trustlib.kotlin.Day

data class EdoFormMain(
    val number: String? = null,
    val date: Day? = null
)
