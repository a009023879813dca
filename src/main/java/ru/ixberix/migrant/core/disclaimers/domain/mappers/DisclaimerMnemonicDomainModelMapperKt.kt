/*
 * Translates each API disclaimer mnemonic to the domain mnemonic of the same name; the snackbar
 * mapper uses it to fill disclaimerMnemonic.
 */
@file:JvmName("DisclaimerMnemonicDomainModelMapperKt")

package ru.ixberix.migrant.core.disclaimers.domain.mappers

import ru.ixberix.migrant.core.disclaimers.data.network.models.DisclaimerMnemonicApiModel
import ru.ixberix.migrant.core.disclaimers.domain.models.DisclaimerMnemonicDomainModel

/**
 * Mapper: [DisclaimerMnemonicApiModel] -> [DisclaimerMnemonicDomainModel].
 */
internal fun DisclaimerMnemonicApiModel.toDomainModel(): DisclaimerMnemonicDomainModel {
    // The when is returned and has no else branch, so it must list every API value; adding one to
    // the API type fails compilation until a matching domain branch is added here, and no value
    // can fall through to a default.
    return when (this) {
        DisclaimerMnemonicApiModel.SmuMain -> DisclaimerMnemonicDomainModel.SmuMain
        DisclaimerMnemonicApiModel.SmuMainAndroid -> DisclaimerMnemonicDomainModel.SmuMainAndroid
        DisclaimerMnemonicApiModel.SmuCommon -> DisclaimerMnemonicDomainModel.SmuCommon
        DisclaimerMnemonicApiModel.SmuCommonV2 -> DisclaimerMnemonicDomainModel.SmuCommonV2
        DisclaimerMnemonicApiModel.SmuNa -> DisclaimerMnemonicDomainModel.SmuNa
        DisclaimerMnemonicApiModel.SmuInnerSnackbar -> DisclaimerMnemonicDomainModel.SmuInnerSnackbar
        DisclaimerMnemonicApiModel.SmuInnerInformer -> DisclaimerMnemonicDomainModel.SmuInnerInformer
    }
}
