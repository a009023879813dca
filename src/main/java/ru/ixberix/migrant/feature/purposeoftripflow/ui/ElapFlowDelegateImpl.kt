/*
 * Keeps track of the current step of a multi-screen trip data flow and chooses which screen comes
 * next. reInitElapFlowDelegate reads edit mode, trip id and step from a Bundle. Until it is
 * called, the values stay at the defaults: the step from the constructor, flow mode and no trip.
 * In flow mode, goToNextScreen follows a fixed order of steps that branches on answers from
 * ElapEditInteractor. In edit mode it goes to the finishing screen, except that the date steps can
 * open express entry first.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui

import android.os.Bundle
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.topAppBar.AppBarConfig
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.elapdata.domain.models.toElapItem
import ru.ixberix.migrant.feature.elapdata.domain.utils.ElapDateUtils
import ru.ixberix.migrant.feature.elapdata.module_api.ElapEditInteractor
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter

internal class ElapFlowDelegateImpl(
    private val appBarDelegage: TopAppBarDelegate,
    private val router: PurposeOfTripRouter,
    private val elapEditInteractor: ElapEditInteractor,
    step: ElapItem = ElapItem.Country,
) : ElapFlowDelegate {

    private var _editMode: Boolean = false
    override val editMode: Boolean
        get() = _editMode

    private var _tripId: String? = null
    override val tripId: String?
        get() = _tripId

    private var _elapItem: ElapItem = step
    override val elapItem: ElapItem
        get() = _elapItem

    override fun reInitElapFlowDelegate(args: Bundle): Boolean {
        logger.i { "reInitElapFlowDelegate args: $args" }
        // A missing key counts as flow mode.
        _editMode = args.getBoolean("EDIT_MODE", false)
        // A missing or empty TRIP_ID becomes null, so an empty string is never kept as a trip id.
        _tripId = args.getString("TRIP_ID", "").let { if (it.isNotEmpty()) it else null }
        // Falls back to Country when the argument does not convert to an ElapItem.
        _elapItem = args.getString("ITEM_TYPE", "")?.toElapItem()
            ?: ElapItem.Country
        appBarDelegage.updateAppBarState(AppBarConfig(TopAppBarView.BackImageType.BackArrow))
        // Returns the edit flag just read, so the caller can tell which mode it is in.
        return editMode
    }

    /**
     * Gives each step a pair of numbers; for example, Purpose gives 40 to 60. BirthCountry and
     * InDate share 60 to 80, and DeferredId gives 0 to 20.
     */
    override val stepProgress: Pair<Int, Int>
        get() = when (elapItem) {
            ElapItem.Country -> 20 to 40
            ElapItem.Purpose -> 40 to 60
            ElapItem.BirthCountry -> 60 to 80
            ElapItem.InDate -> 60 to 80
            ElapItem.OutDate -> 80 to 90
            ElapItem.ExpressEntry -> 90 to 100
            ElapItem.Regions -> 100 to 100
            ElapItem.DeferredId -> 0 to 20
        }

    override suspend fun goToNextScreen(tripId: String?) {
        if (!editMode) {
            // flow screen
            when (elapItem) {
                ElapItem.Country -> {
                    router.goToNextScreen(ElapItem.Purpose)
                }

                ElapItem.Purpose -> {
                    // A user with a SNILS goes from Purpose straight to InDate and skips
                    // BirthCountry.
                    if (checkSnilsAvailability()) {
                        router.goToNextScreen(ElapItem.InDate)
                    } else {
                        router.goToNextScreen(ElapItem.BirthCountry)
                    }
                }

                ElapItem.BirthCountry -> {
                    router.goToNextScreen(ElapItem.InDate)
                }

                ElapItem.InDate, ElapItem.OutDate -> {
                    // Only an EARLY72 result from checkExpressEntry sends the user to the
                    // ExpressEntry screen; any other result goes on to Regions.
                    if (checkExpressEntry()) {
                        router.goToNextScreen(ElapItem.ExpressEntry)
                    } else {
                        router.goToNextScreen(ElapItem.Regions)
                    }
                }

                ElapItem.ExpressEntry -> {
                    router.goToNextScreen(ElapItem.Regions)
                }

                ElapItem.Regions -> {
                    // Regions is the last step; the trip id passed to this method is used here,
                    // not the stored one.
                    router.startChildFlow(tripId)
                }

                ElapItem.DeferredId -> { /* ignore */
                }
            }
        } else {
            // edit screen
            // open finishing screen
            if (elapItem == ElapItem.InDate || elapItem == ElapItem.OutDate) {
                // In edit mode, a date change that allows express entry opens that screen in edit
                // mode for the same trip.
                if (checkExpressEntry()) {
                    // open express entry screen
                    router.goToNextScreen(ElapItem.ExpressEntry, true, tripId)
                } else {
                    router.goToFinishingScreen(tripId)
                }
            } else {
                router.goToFinishingScreen(tripId)
            }
        }
    }

    private suspend fun checkSnilsAvailability(): Boolean {
        // A failed check counts as no SNILS, so the flow then goes through BirthCountry.
        return elapEditInteractor.checkUserSnilsPresent().getOrDefault(false)
    }

    override suspend fun checkExpressEntry(): Boolean {
        // Uses the stored trip id; a failed call gives null, which counts as no express entry.
        val diff = elapEditInteractor.checkExpressEntry(tripId).getOrNull()
        return when (diff) {
            null -> false
            ElapDateUtils.DiffResult.EARLY72 -> true
            ElapDateUtils.DiffResult.EARLY,
            ElapDateUtils.DiffResult.EARLY4,
            ElapDateUtils.DiffResult.ERROR,
                -> false
        }
    }

    companion object {
        /**
         * One logger tagged ElapFlowDelegate is shared by every instance.
         */
        val logger = logging("ElapFlowDelegate")
    }
}
