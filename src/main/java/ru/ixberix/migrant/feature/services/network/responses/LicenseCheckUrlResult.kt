/*
 * Carries a license check result string and code; isValid compares the string with RESULT_VALID.
 */
package ru.ixberix.migrant.feature.services.network.responses

import ru.ixberix.migrant.core.network.classesFromAuth.BaseResponse

data class LicenseCheckUrlResult(
    val result: String,
    val resultCode: Int,
) : BaseResponse() {

    /**
     * The comparison is exact and case-sensitive, so "Valid" yields false.
     */
    val isValid: Boolean
        get() = result == RESULT_VALID

    companion object {
        const val RESULT_VALID = "valid"
    }
}
