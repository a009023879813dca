/*
 * Maps each RegCtxCfmSte constant to an account level. The when has no else branch, so it is
 * exhaustive over the enum, and adding a constant stops compilation here until it is mapped.
 */
package ru.ixberix.migrant.feature.auth.domain.mapping

import ru.ixberix.migrant.data.prefs.model.AccountLevelDomainModel
import ru.ixberix.migrant.data.prefs.profile.model.RegCtxCfmSte

public fun RegCtxCfmSte.toAccountLevelDomainModel(): AccountLevelDomainModel {
    return when (this) {
        RegCtxCfmSte.PS,
        RegCtxCfmSte.PR -> {
            AccountLevelDomainModel.Simple
        }
        RegCtxCfmSte.PVD -> {
            AccountLevelDomainModel.Standart
        }
        RegCtxCfmSte.PCD -> {
            AccountLevelDomainModel.Confirmed
        }
        RegCtxCfmSte.PCF -> {
            AccountLevelDomainModel.PersonConfirmationFailed
        }
        // These six constants all map to the Unknown level.
        RegCtxCfmSte.KD,
        RegCtxCfmSte.PVF,
        RegCtxCfmSte.PVG,
        RegCtxCfmSte.KD0,
        RegCtxCfmSte.KD10,
        RegCtxCfmSte.KD20 -> {
            AccountLevelDomainModel.Unknown
        }
    }
}
