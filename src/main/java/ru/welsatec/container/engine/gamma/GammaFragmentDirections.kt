/*
 * Exposes four navigation directions as companion functions, each forwarding unchanged to the
 * matching NavTcbDirections call; the private constructor leaves the companion as the only way in.
 */
package ru.welsatec.container.engine.gamma

import androidx.navigation.NavDirections

import ru.ixberix.migrant.trust.crypto.base.screens.NavTcbDirections

class GammaFragmentDirections private constructor() {
    companion object {
        fun toReInit(): NavDirections = NavTcbDirections.toReInit()

        fun toGamma(): NavDirections = NavTcbDirections.toGamma()

        fun toGammaIntroFragment(): NavDirections = NavTcbDirections.toGammaIntroFragment()

        fun finish(): NavDirections = NavTcbDirections.finish()
    }
}
