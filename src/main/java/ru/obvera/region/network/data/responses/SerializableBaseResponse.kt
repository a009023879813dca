/*
 * Concrete serializable subclass of BaseResponse with no fields of its own.
 */
package ru.obvera.region.network.data.responses

import kotlinx.serialization.Serializable

import ru.ixberix.migrant.core.network.classesFromAuth.BaseResponse

@Serializable
class SerializableBaseResponse : BaseResponse()
