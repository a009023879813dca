/*
 * Translates each ElapBioStatusApiModel value into the ElapBioState of the same name.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.mapping

import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ElapBioStatusApiModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapBioState

/**
 * The when has no else branch, so a new ElapBioStatusApiModel value stops this from compiling
 * until it is mapped here.
 */
fun ElapBioStatusApiModel.toDomainModel(): ElapBioState = when(this) {
    ElapBioStatusApiModel.None -> ElapBioState.None
    ElapBioStatusApiModel.Started -> ElapBioState.Started
    ElapBioStatusApiModel.Passed -> ElapBioState.Passed
    ElapBioStatusApiModel.Failed -> ElapBioState.Failed
}
