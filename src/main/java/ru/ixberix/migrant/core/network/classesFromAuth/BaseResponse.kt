/*
 * Gson fills the JSON "error" object; error converts it on every read, giving null without a
 * usable code.
 */
package ru.ixberix.migrant.core.network.classesFromAuth

import com.google.gson.annotations.SerializedName

open class BaseResponse : BaseErrorResponse {

    @SerializedName("error")
    private var _error: DefaultApiErrorProvider? = null

    override val error: ApiError?
        get() = _error?.getApiError()
}
