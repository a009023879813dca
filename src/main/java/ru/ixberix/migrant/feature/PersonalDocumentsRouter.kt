/*
 * Moves the user between personal documents screens through Navigator. Most moves run a navigate
 * block with an action id from the feature's R class, sometimes attaching a trip, elap or child id
 * to a Bundle under the companion keys. Other moves navigate to screen objects built by
 * PurposesScreens or DocumentsExternalNavigation. Trip info and the restrictions dialog are closed
 * with a plain back step.
 */
package ru.ixberix.migrant.feature

import android.os.Bundle
import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.back
import ru.ixberix.migrant.core.navigation.navigate
import ru.ixberix.migrant.feature.personaldocuments.R
import ru.ixberix.migrant.feature.personaldocuments.navigation.DocumentsExternalNavigation
import ru.ixberix.migrant.feature.purposeoftripflow.navigation.PurposesScreens

class PersonalDocumentsRouter @Inject constructor(
    private val navigator: Navigator,
    val elapsScreens: PurposesScreens,
    private val externalNavigation: DocumentsExternalNavigation
) {

    fun closeTripInfo() = navigator.back()

    /**
     * In the block form, the receiver's navigate is called with an action id, and the block's last
     * value is true.
     */
    fun openElaps() = navigator.navigate {
        navigate(R.id.action_personalDocuments_to_elaps)
        true
    }

    fun openElapsList() = navigator.navigate {
        navigate(R.id.action_to_elaps_list)
        true
    }

    fun openPersonalDocuments() = navigator.navigate {
        navigate(R.id.action_to_personal_documents)
        true
    }

    /**
     * The elap id goes under TRIP_ID_KEY, the same key used by goToTripInfoScreen, goToChildList
     * and the restrictions sheet, so one key carries both elap and trip ids.
     */
    fun goToTripDetail(elapId: String) = navigator.navigate {
        navigate(
            R.id.action_to_elap_details,
            Bundle().apply { putString(TRIP_ID_KEY, elapId) }
        )
        true
    }

    fun goToNewElap() = navigator.navigate(elapsScreens.purposesScreen())

    fun goToEditTrip(tripId: String) = navigator.navigate(elapsScreens.toElapSummaryScreen(tripId))

    fun goToArchiveElaps() = navigator.navigate {
        navigate(R.id.action_elaps_archive)
        true
    }

    fun goToTripInfoScreen(elapId: String) = navigator.navigate {
        navigate(
            R.id.action_to_trip_info,
            Bundle().apply { putString(TRIP_ID_KEY, elapId) }
        )
        true
    }

    fun goToChildList(tripId: String) = navigator.navigate {
        navigate(
            R.id.action_trip_info_to_trip_child_list,
            Bundle().apply { putString(TRIP_ID_KEY, tripId) }
        )
        true
    }

    /**
     * Child ids are Long and are stored with putLong under CHILD_ID, unlike the string trip ids.
     */
    fun goToChildInfo(childId: Long) = navigator.navigate {
        navigate(
            R.id.action_trip_child_list_to_trip_child_info,
            Bundle().apply { putLong(CHILD_ID, childId) }
        )
        true
    }

    fun openRestrictionsInfoBottomSheetDialog(tripId: String) = navigator.navigate {
        navigate(
            R.id.action_to_bottomSheetRestrictionsInfo,
            Bundle().apply { putString(TRIP_ID_KEY, tripId) }
        )
        true
    }

    fun closeRestrictionsInfoDialog() = navigator.back()

    /**
     * By default the url and title are empty and auth is on; all three values are passed as given
     * to DocumentsExternalNavigation.
     */
    fun toWebView(
        url: String = "",
        withAuth: Boolean = true,
        title: String = ""
    ) = navigator.navigate(externalNavigation.webViewScreen(url, withAuth, title))

    fun toPassport() = navigator.navigate(externalNavigation.passportScreen())


    companion object {
        // A screen that reads these arguments must use the same key strings, not the constant
        // names.
        const val TRIP_ID_KEY = "TRIPS_ITEM_ID"
        const val CHILD_ID = "CHILD_ID"
    }

}
