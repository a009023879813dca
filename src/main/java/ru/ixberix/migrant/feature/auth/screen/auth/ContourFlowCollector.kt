/*
 * Writes the name of each Contour it receives into the contour text view, so the label shows the
 * latest emitted value.
 */
package ru.ixberix.migrant.feature.auth.screen.auth

import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.data.prefs.model.Contour
import ru.ixberix.migrant.feature.auth.databinding.FragmentCryptoAuthorizationBinding

class ContourFlowCollector(
    private val binding: FragmentCryptoAuthorizationBinding,
) : FlowCollector<Contour> {
    override suspend fun emit(value: Contour) = with(binding) {
        flTvContourText.text = value.name
    }
}
