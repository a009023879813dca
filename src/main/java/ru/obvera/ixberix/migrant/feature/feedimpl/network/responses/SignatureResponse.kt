/*
 * Holds a signature check result from the network, with every field nullable and status defaulting
 * to null.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses

import ru.ixberix.migrant.core.network.classesFromAuth.BaseResponse

data class SignatureResponse(
    var certStatus: String?,
    val data: SigData?,
    val reportDate: String?,
    val resultText: String?,
    val status: SignStatus? = null
) : BaseResponse()
