/*
 * Exposes four navigation directions for the reinit screen, each forwarding with no arguments to
 * the matching NavTcbDirections factory, so callers never reach that class directly.
 */
package ru.obvera.trust.crypto.base.screens.presentation.view

import androidx.navigation.NavDirections
import ru.ixberix.migrant.trust.crypto.base.screens.NavTcbDirections

class TcbReinitFragmentDirections private constructor() {
    companion object {
        fun toReInit(): NavDirections = NavTcbDirections.toReInit()

        fun toGamma(): NavDirections = NavTcbDirections.toGamma()

        fun toGammaIntroFragment(): NavDirections = NavTcbDirections.toGammaIntroFragment()

        fun finish(): NavDirections = NavTcbDirections.finish()
    }
}
