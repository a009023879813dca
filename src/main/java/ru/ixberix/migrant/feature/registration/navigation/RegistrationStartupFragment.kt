/*
 * On every onStart, reads the fragment's start arguments and forwards through the injected router
 * to the next screen. It opens personal-data editing when the edit flag is set, or the SNILS intro
 * otherwise.
 */
package ru.ixberix.migrant.feature.registration.navigation

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.lighthousegames.logging.logging

@AndroidEntryPoint
class RegistrationStartupFragment : Hilt_RegistrationStartupFragment() {

    @Inject
    lateinit var router: RegistrationRouter

    companion object {
        val logger = logging("RegistrationStartupFragment")
    }

    override fun onStart() {
        super.onStart()
        logger.i { "on Start" }
        // Null arguments mean back-to-main true and no edit flag; the edit flag is checked first.
        val isBackToMain = arguments?.getBoolean("SNILS_IS_NEED_BACK_TO_MAIN") ?: true
        val isFromMain = arguments?.getBoolean(RegistrationRouter.EDIT_PERSONAL_DATA_FROM_MAIN_KEY, false) ?: false
        if (isFromMain) {
            router.openEditPersonal()
        } else {
            router.toSnilsIntroFragment(isBackToMain)
        }
    }

}
