/*
 * Dispatches a network disclaimer to the mapper matching its mnemonic: SmuNa and SmuInnerSnackbar
 * become snackbars, SmuCommonV2 becomes a blocking disclaimer, and every other mnemonic, including
 * null, yields null. The chosen mapper can also return null, so callers must filter nulls.
 */
@file:JvmName("DisclaimerDomainModelMapperKt")

package ru.ixberix.migrant.core.disclaimers.domain.mappers

import ru.ixberix.migrant.core.disclaimers.data.network.models.DisclaimerApiModel
import ru.ixberix.migrant.core.disclaimers.data.network.models.DisclaimerMnemonicApiModel
import ru.ixberix.migrant.core.disclaimers.domain.models.DisclaimerDomainModel

/**
 * Mapper: [DisclaimerApiModel] -> [DisclaimerDomainModel].
 */
internal fun DisclaimerApiModel.toDomainModel(): DisclaimerDomainModel? {
    return when (mnemonic) {
        DisclaimerMnemonicApiModel.SmuNa,
        DisclaimerMnemonicApiModel.SmuInnerSnackbar -> {
            DisclaimerDomainModelMapper.mapInnerSnackBar(this)
        }
        DisclaimerMnemonicApiModel.SmuCommonV2 -> {
            DisclaimerDomainModelMapper.mapBlockingDisclaimer(this)
        }
        // По умолчанию тип дисклеймера не поддерживается.
        else -> null
    }
}
