/*
 * Routes the registration flow's screen changes through one injected Navigator. In-feature moves
 * use NavRegistrationDirections, and exits to other features come from
 * RegistrationExternalNavigation or PurposesScreens. Each method makes a single navigate or back
 * call and holds no state of its own. Only toSnilsFromCheck also reports an analytics event.
 */
package ru.ixberix.migrant.feature.registration.navigation

import androidx.navigation.NavOptions
import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.back
import ru.ixberix.migrant.core.navigation.navigate
import ru.ixberix.migrant.feature.purposeoftripflow.navigation.PurposesScreens
import ru.ixberix.migrant.feature.registration.NavRegistrationDirections
import ru.ixberix.migrant.feature.registration.R
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.RuidRegistationMetrics

class RegistrationRouter @Inject constructor(
    private val navigator: Navigator,
    private val externalNavigation: RegistrationExternalNavigation,
    private val purposesScreens: PurposesScreens,
    private val analyticsManager: AnalyticsManager,
) {
    fun goBack() {
        navigator.back()
    }

    fun goBackToSummeryScreen() {
        navigator.navigate(NavRegistrationDirections.actionBackToSummary())
    }

    /**
     * Leaves registration for the app main screen that the external navigation supplies.
     */
    fun finish() {
        navigator.navigate(externalNavigation.appMainScreen())
    }

    /**
     * isNeedBackToMain defaults to true; RegistrationStartupFragment passes the value it read from
     * its own arguments.
     */
    fun toSnilsIntroFragment(isNeedBackToMain: Boolean = true) {
        navigator.navigate(NavRegistrationDirections.actionToSnilsIntroFragment(isNeedBackToMain))
    }

    fun toPersonalInfoIntro() {
        navigator.navigate(NavRegistrationDirections.actionToPersonalIntroFragment())
    }

    fun toPersonalInfoForm() {
        navigator.navigate(NavRegistrationDirections.actionIntroFragmentToPersonalInfoFragment())
    }

    fun toSnilsFragment() {
        navigator.navigate(NavRegistrationDirections.actionToSnilsFragment(false))
    }

    /**
     * The edit-SNILS screen open is reported on every call, before navigating. toSnilsFragment
     * reports nothing and passes false for isFromCheck.
     */
    fun toSnilsFromCheck(continueToCaptcha: Boolean = false) {
        analyticsManager.report(RuidRegistationMetrics.openScreenEditSnils())
        navigator.navigate(
            NavRegistrationDirections.actionToSnilsFragment(
                isFromCheck = true,
                continueToCaptcha = continueToCaptcha
            )
        )
    }

    fun toDocumentInfoForm() {
        navigator.navigate(NavRegistrationDirections.actionPersonalFragmentToDocumentInfoFragment())
    }

    /**
     * setPopUpTo with inclusive false pops everything above documentInfoFragment but keeps it, so
     * the summary screen lands directly on top of the document form.
     */
    fun toSummaryInfo() {
        navigator.navigate(
            navDirections = NavRegistrationDirections.actionToSummaryFragment(),
            navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.documentInfoFragment, false)
                .build(),
        )
    }

    /**
     * This and the two jumps below always pass true as their single argument.
     */
    fun fromSummaryToDul() {
        navigator.navigate(NavRegistrationDirections.goFromSummaryToDul(true))
    }

    fun fromSummaryToPersonal() {
        navigator.navigate(NavRegistrationDirections.goFromSummaryToPersonal(true))
    }

    fun fromCheckToPersonal() {
        navigator.navigate(NavRegistrationDirections.goFromCheckToPersonal(true))
    }

    /**
     * A null selectedId is sent as an empty string. fromWhereKey is forwarded unchanged as
     * registrationMode, so an explicit null stays null.
     */
    fun openCitizenshipSelector(
        selectedId: String?,
        fromWhereKey: String? = "",
        itemType: String,
    ) {
        navigator.navigate(
            purposesScreens.toSearchItemsScreen(
                itemType = itemType,
                selectedItem = selectedId ?: "",
                registrationMode = fromWhereKey,
            )
        )
    }

    fun toSnilsOrEmailExists() {
        navigator.navigate(NavRegistrationDirections.actionAccountExists())
    }

    fun toCaptcha() {
        navigator.navigate(externalNavigation.captchaScreen())
    }

    /**
     * Pops the bottom sheet opened by openSnilsInfoDialog; it is the same back call as goBack.
     */
    fun closeSnilsInfoDialog() {
        navigator.back()
    }

    fun openSnilsInfoDialog() {
        // Navigates by raw action id on the NavController handed to the lambda and returns true,
        // as the RegistrationScreens lambdas do after navigating.
        navigator.navigate { navController, _ ->
            navController.navigate(R.id.action_to_bottomSheetSnilsInfo)
            true
        }
    }

    fun openEditPersonal() {
        // Opens the personal form as an edit started from the main screen rather than from the
        // summary. RegistrationStartupFragment calls this when its arguments carry
        // EDIT_PERSONAL_DATA_FROM_MAIN_KEY.
        navigator.navigate(NavRegistrationDirections.goToPersonal(isFromSummaryKey = false, editPersonalDataFromMainKey = true))
    }

    fun openDocumentsScreen() {
        navigator.navigate(externalNavigation.documentsScreen())
    }

    /**
     * authScreen is called with its default url.
     */
    fun toLogin() {
        navigator.navigate(externalNavigation.authScreen())
    }


    /**
     * EDIT_PERSONAL_DATA_FROM_MAIN_KEY is written into the start bundle by RegistrationScreens and
     * read back by RegistrationStartupFragment, so both must use this constant.
     */
    companion object {
        const val EDIT_PERSONAL_DATA_FROM_MAIN_KEY: String = "EDIT_PERSONAL_DATA_FROM_MAIN_KEY"
        const val IS_FROM_CHECK_KEY = "IS_FROM_CHECK"
    }
}
