/*
 * Base response that maps the optional error field to an ApiError for the ErrorResponse contract.
 */
package ru.ixberix.migrant.data.profile.model.base

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import ru.ixberix.migrant.core.network.error.ApiError
import ru.ixberix.migrant.data.profile.model.errors.DefaultApiErrorProvider

@Serializable
open class BaseResponse : ErrorResponse {
    @SerializedName("error")
    private var _error: DefaultApiErrorProvider? = null
    /**
     * This is null when the error field is absent, so hasError then reports false.
     */
    override val error: ApiError?
        get() = _error?.apiError
}
