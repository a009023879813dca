/*
 * Defines the fixed set of save failures as singletons, with a two-way mapping to string keys so
 * that an error can travel as text and be rebuilt on the other side.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor

sealed class SaveElapError : Exception() {
    object WrongDates: SaveElapError()
    object AnotherError: SaveElapError()
    object IntervalIntersection: SaveElapError()
    object MaxNumberElaps: SaveElapError()

    companion object {
        const val WRONG_DATES = "WrongDates"
        const val MAX_NUMBER = "MaxNumberElaps"
        const val INTERVAL = "IntervalIntersection"
        const val ANOTHER = "AnotherError"

        /**
         * Any string that is not one of the four keys, such as a misspelled one, maps to
         * AnotherError. asString followed by fromSting gives back the same object for all four
         * cases.
         */
        fun fromSting(str: String): SaveElapError {
            return when(str) {
                WRONG_DATES -> WrongDates
                ANOTHER -> AnotherError
                INTERVAL -> IntervalIntersection
                MAX_NUMBER -> MaxNumberElaps
                else -> AnotherError
            }
        }
    }

    fun asString(): String {
        return when(this){
            is WrongDates -> WRONG_DATES
            is AnotherError -> ANOTHER
            is IntervalIntersection -> INTERVAL
            is MaxNumberElaps -> MAX_NUMBER
        }
    }
}
