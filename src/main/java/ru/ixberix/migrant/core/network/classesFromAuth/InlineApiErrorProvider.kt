/*
 * Parses a body whose error sits in a nested "error" object, applying
 * DefaultBaseApiErrorProvider's rules; a missing object yields null.
 */
package ru.ixberix.migrant.core.network.classesFromAuth

import com.google.gson.annotations.SerializedName

class InlineApiErrorProvider(
    @SerializedName("error") private val error: DefaultApiErrorProvider?
) : ApiErrorProvider {
    override fun getApiError(): ApiError? {
        return error?.getApiError()
    }
}
