/*
 * Adds one nullable Email field to BaseResponse, so callers must handle null.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses

import ru.ixberix.migrant.core.network.classesFromAuth.BaseResponse

data class OrderCheckEmailResponse(
    val email: Email?
) : BaseResponse()
