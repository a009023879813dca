/*
 * A four-state status serialized as its SerialName strings rather than the constant names.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model.elappost

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ElapBioStatusApiModel {
  @SerialName("none")
  None,
  @SerialName("startedBio")
  Started,
  @SerialName("passedBio")
  Passed,
  @SerialName("failedBio")
  Failed
}
