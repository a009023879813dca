/*
 * Gives one factory per action of the trip-purpose graph, placed in the companion of a class that
 * cannot be instantiated. Each factory passes its arguments unchanged to the matching
 * NavPurposesDirections function. The wrapper adds Kotlin defaults so callers can leave arguments
 * out: empty strings for trip and item ids, false for flags, 0L for child ids and passport for the
 * document type. The caller then hands the returned NavDirections to a Navigator or NavController.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.navigation

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.purposeoftripflow.NavPurposesDirections

class PurposeOfTripFlowStartupFragmentDirections private constructor() {
  companion object {
    /**
     * Order matters: the document type comes first and the child id second, matching the
     * positional call below. A call with only childId = 5 sends passport with id 5.
     */
    fun goToEditChildDocument(DOCTYPEKEY: String = "passport", childId: Long = 0L):
        NavDirections = NavPurposesDirections.goToEditChildDocument(
        DOCTYPEKEY,
        childId
    )

    fun goToFinalChildInfoFragment(childId: Long = 0L): NavDirections =
        NavPurposesDirections.goToFinalChildInfoFragment(childId)

    fun goToEditChildPersonalInfo(childId: Long = 0L): NavDirections =
        NavPurposesDirections.goToEditChildPersonalInfo(childId)

    fun goToChildList(TRIPID: String = ""): NavDirections = NavPurposesDirections.goToChildList(TRIPID)

    fun goToChildFlowQuestion(): NavDirections = NavPurposesDirections.goToChildFlowQuestion()

    fun goToChildTooSmall(FINISHTYPEKEY: String = ""): NavDirections = NavPurposesDirections.goToChildTooSmall(FINISHTYPEKEY)

    fun goToSituationBefore(): NavDirections = NavPurposesDirections.goToSituationBefore()

    fun goToCountry(
        IS_UPDATE: Boolean = false,
        TRIPID: String = "",
        ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.goToCountry(IS_UPDATE, TRIPID, ITEMTYPE)

    fun goToExpressEntry(
        isExpressEntryFromDigitalProfile: Boolean = false,
        TRIPID: String = "",
        ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.goToExpressEntry(
        isExpressEntryFromDigitalProfile,
        TRIPID,
        ITEMTYPE
    )

    fun gotoGoalOfTripFragment(
        isPrivacyPolicyShowed: Boolean = false,
        TRIPID: String = "",
        ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.gotoGoalOfTripFragment(isPrivacyPolicyShowed, TRIPID,
        ITEMTYPE)

    fun goToTripDates(
        isPrivacyShowed: Boolean = false,
        TRIPID: String = "",
        ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.goToTripDates(isPrivacyShowed, TRIPID, ITEMTYPE)

    fun goToSaveElapError(TRIPID: String = "", ERRORTYPE: String = ""): NavDirections =
        NavPurposesDirections.goToSaveElapError(TRIPID, ERRORTYPE)

    fun gotoRegions(
        isFromExpressEntry: Boolean = false,
        TRIPID: String = "",
        ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.gotoRegions(isFromExpressEntry, TRIPID, ITEMTYPE)

    /**
     * The id is non-null here, so a caller with a nullable trip id must convert it first, as
     * ElapChildFlowNavigatorImpl does with an empty string.
     */
    fun gotoFinishing(TRIPID: String = ""): NavDirections = NavPurposesDirections.gotoFinishing(TRIPID)

    fun finish(): NavDirections = NavPurposesDirections.finish()
  }
}
