/*
 * Response model adding a single nullable Long id to BaseResponse.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import ru.ixberix.migrant.core.network.classesFromAuth.BaseResponse

data class SendMessageResponse(
        val id : Long?) : BaseResponse()
