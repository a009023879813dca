/*
 * Reads a nested object under the "error" key and hands its ApiError through, giving null when
 * that object is absent.
 */
package ru.ixberix.migrant.data.profile.model.errors

import com.google.gson.annotations.SerializedName

import ru.ixberix.migrant.core.network.error.ApiError

class InlineApiErrorProvider(@SerializedName("error") private val error: DefaultApiErrorProvider?) : ApiErrorProvider {
    override val apiError: ApiError?
        get() {
            return error?.apiError
        }
}
