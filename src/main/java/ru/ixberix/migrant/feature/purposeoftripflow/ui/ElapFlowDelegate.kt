/*
 * Defines how a flow screen reads its step, edit mode and trip id, sets them up again from
 * arguments, checks express entry and moves on to the next screen.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui

import android.os.Bundle
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem

interface ElapFlowDelegate {

    val editMode: Boolean

    val tripId: String?

    val elapItem: ElapItem

    suspend fun checkExpressEntry(): Boolean

    fun reInitElapFlowDelegate(args: Bundle): Boolean
    val stepProgress: Pair<Int, Int>

    suspend fun goToNextScreen(tripId: String?)
}
