package ru.ixberix.migrant.feature.auth.network.response

import com.google.gson.annotations.SerializedName

/**
 * Базовый класс для всех ответов на запросы к API
 * Содержит методы для обработки ошибок
 */
open class BaseResponse : ErrorResponse {

    /**
     * Filled from the "error" JSON object; if that key is absent it stays null, so error is null.
     */
    @SerializedName("error")
    private var errorProvider: DefaultApiErrorProvider? = null

    override val error: ApiError?
        get() = errorProvider?.getApiError()
}
