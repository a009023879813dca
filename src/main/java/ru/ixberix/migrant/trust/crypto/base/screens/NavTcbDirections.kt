/*
 * Builds argument-free navigation actions for the TCB screens; each factory wraps one action id in
 * ActionOnlyNavDirections for a NavController to follow.
 */
package ru.ixberix.migrant.trust.crypto.base.screens

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavTcbDirections private constructor() {
    companion object {
        fun toReInit(): NavDirections = ActionOnlyNavDirections(R.id.toReInit)

        fun toGamma(): NavDirections = ActionOnlyNavDirections(R.id.toGamma)

        fun toGammaIntroFragment(): NavDirections = ActionOnlyNavDirections(R.id.toGammaIntroFragment)

        fun finish(): NavDirections = ActionOnlyNavDirections(R.id.finish)
    }
}
