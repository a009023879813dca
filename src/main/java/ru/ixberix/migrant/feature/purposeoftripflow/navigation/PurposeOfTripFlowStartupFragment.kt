package ru.ixberix.migrant.feature.purposeoftripflow.navigation

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter

/**
 * Стартовый фрагмент процесса регистрации.
 * Если передали ИД поездки - перейдет на экран окончания редактирования,
 * в противном случае - на экран выбора страны
 */
@AndroidEntryPoint
class PurposeOfTripFlowStartupFragment : Hilt_PurposeOfTripFlowStartupFragment() {

    @Inject
    lateinit var purposesRouter: PurposeOfTripRouter

    companion object {
        const val SCREEN_KEY = "SCREEN_KEY"
        const val IS_FROM_MAIN_KEY = "IS_FROM_MAIN_KEY"
    }

    /**
     * Routing runs in onStart, so it runs again every time the fragment is restarted.
     */
    override fun onStart() {
        super.onStart()

        val tripId = arguments?.getString("TRIP_ID")

        // A null or empty "TRIP_ID" both count as no trip and open the country screen.
        if (tripId.isNullOrEmpty()) {
            purposesRouter.goToMainCountryScreen()
        } else {
            purposesRouter.goToFinishingScreen(tripId)
        }
    }
}
