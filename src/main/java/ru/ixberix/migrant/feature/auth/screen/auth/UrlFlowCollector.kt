/*
 * Passes each emitted URL to viewModel.loadUrl, first calling prepareEsiaAuthView when
 * isEsiaAuthViewInitialized is false.
 */
package ru.ixberix.migrant.feature.auth.screen.auth

import kotlinx.coroutines.flow.FlowCollector

class UrlFlowCollector(
    private val fragment: CryptoAuthorizationFragment,
) : FlowCollector<String> {
    override suspend fun emit(value: String) = with(fragment) {
        if (!isEsiaAuthViewInitialized) {
            prepareEsiaAuthView()
        }

        viewModel.loadUrl(value)
    }
}
