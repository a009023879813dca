/*
 * Startup fragment that reads the TRIP_ID argument on each start and hands off to the router. An
 * empty or missing id opens personal documents, the trips list key opens the list, and any other
 * value opens that trip's details.
 */
package ru.ixberix.migrant.feature.personaldocuments.navigation

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.ixberix.migrant.feature.PersonalDocumentsRouter

@AndroidEntryPoint
class PersonalDocumentsStartupFragment : Hilt_PersonalDocumentsStartupFragment() {

    @Inject
    lateinit var purposesRouter: PersonalDocumentsRouter

    companion object {
        const val SCREEN_KEY = "SCREEN_KEY"
        const val IS_FROM_MAIN_KEY = "IS_FROM_MAIN_KEY"
        const val TRIPS_LIST_KEY = "tripsListKey"
    }

    override fun onStart() {
        super.onStart()
        val tripId = arguments?.getString("TRIP_ID", "") ?: ""
        if (tripId == "") {
            purposesRouter.openPersonalDocuments()
        } else if (tripId == TRIPS_LIST_KEY) {
            purposesRouter.openElapsList()
        } else {
            purposesRouter.goToTripDetail(tripId)
        }
    }
}
