/*
 * Groups constants for biometric capture checks: shared retry values and a success code, plus
 * error code strings for selfie, voice and document photo results. The three error groups hold
 * identical strings, so a code compared against any group matches all three.
 */
package ru.ixberix.migrant.feature.biometria.network

internal object BiometriaErrorCodes {

    object Common {
        const val PLUS_ONE: Int = 1
        /**
         * With PLUS_ONE as the step, a counter starting at 0 reaches MAX_TRIES after four
         * increments.
         */
        const val MAX_TRIES: Int = 4
        /**
         * SUCCESS_CODE is a String while the counters are Int, so it must be compared with string
         * codes, not numbers.
         */
        const val SUCCESS_CODE = "0"
    }

    object Selfie {
        const val PHL_00001 = "PHL-00001"
        const val PHL_00002 = "PHL-00002"
        const val PHL_00003 = "PHL-00003"
        const val PHL_00004 = "PHL-00004"
        const val PHL_00005 = "PHL-00005"
    }

    object Voice {
        const val PHL_00001 = "PHL-00001"
        const val PHL_00002 = "PHL-00002"
        const val PHL_00003 = "PHL-00003"
        const val PHL_00004 = "PHL-00004"
        const val PHL_00005 = "PHL-00005"
    }

    object DocumentPhoto {
        const val PHL_00001 = "PHL-00001"
        const val PHL_00002 = "PHL-00002"
        const val PHL_00003 = "PHL-00003"
        const val PHL_00004 = "PHL-00004"
        const val PHL_00005 = "PHL-00005"
    }
}
