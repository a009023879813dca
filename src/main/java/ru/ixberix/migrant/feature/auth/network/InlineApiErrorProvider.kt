/*
 * Gson model for a body whose error fields sit inside a nested error object. It delegates to
 * DefaultApiErrorProvider and gives null when that object is missing.
 */
package ru.ixberix.migrant.feature.auth.network

import com.google.gson.annotations.SerializedName

import ru.ixberix.migrant.feature.auth.network.response.ApiError
import ru.ixberix.migrant.feature.auth.network.response.ApiErrorProvider

class InlineApiErrorProvider(
  @SerializedName("error") private val error: DefaultApiErrorProvider?
) : ApiErrorProvider {

  override fun getApiError(): ApiError? = error?.getApiError()
}
