/*
 * Builds a disclaimers request from plain strings and forwards it to the REST API, returning the
 * API models unchanged.
 */
package ru.ixberix.migrant.core.disclaimers.data.network

import javax.inject.Inject
import ru.ixberix.migrant.core.disclaimers.data.network.models.DisclaimerApiModel
import ru.ixberix.migrant.core.disclaimers.data.network.models.GetDisclaimersRequestApiModel

class DisclaimersRepository @Inject constructor(
    val disclaimersRestApi: DisclaimerRestApi,
) {

    suspend fun getRemoteDisclaimers(
        mnemonics: List<String>,
        appName: String,
        appVersion: String,
    ): List<DisclaimerApiModel> {
        // Network and parsing errors from the call reach the caller, since nothing is caught here.
        return disclaimersRestApi.getDisclaimers(
            GetDisclaimersRequestApiModel(
                mnemonics = mnemonics.map { mnemonic ->
                    GetDisclaimersRequestApiModel.Mnemonic(
                        mnemonic = mnemonic
                    )
                },
                appName = appName,
                appVersion = appVersion
            )
        )
    }
}
