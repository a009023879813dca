/*
 * Adds a nullable mobile phone string and a nullable e-mail string to BaseResponse.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses

import ru.ixberix.migrant.core.network.classesFromAuth.BaseResponse

data class PguUserDataResponse(
    val personMobilePhone: String?,
    val personEMail: String?
) : BaseResponse()
