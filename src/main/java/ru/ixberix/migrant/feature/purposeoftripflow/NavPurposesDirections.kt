/*
 * Builds the navigation requests for the trip-purpose flow. Each companion factory wraps its
 * parameters in a private NavDirections data class with a fixed action id and an arguments getter.
 * That getter copies the parameters into a Bundle under fixed string keys. Callers only ever see
 * the NavDirections interface, so they never depend on the concrete classes. Actions that carry no
 * data use ActionOnlyNavDirections instead of a class of their own. The keys written here must
 * match the names the receiving destinations read, or those destinations will not find the values.
 */
package ru.ixberix.migrant.feature.purposeoftripflow

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor means the class is never instantiated, and all access goes through the
 * companion factories.
 */
class NavPurposesDirections private constructor() {
  /**
   * Being a data class, two requests with the same values compare equal, so goToChildList("a") ==
   * goToChildList("a") holds.
   */
  private data class GoToChildList(
    val TRIPID: String = "",
  ) : NavDirections {
    /**
     * Each class binds exactly one action resource id, so the only way to reach a different action
     * is a different class or factory.
     */
    override val actionId: Int = R.id.goToChildList

    /**
     * The getter builds a new Bundle on every read, so a receiver that alters one Bundle does not
     * change what a later read of the same object returns.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The Bundle key "TRIP_ID" differs from the property name TRIPID, so renaming the property
        // leaves the key untouched, but editing the literal breaks the receiver.
        result.putString("TRIP_ID", this.TRIPID)
        return result
      }
  }

  /**
   * Five classes share this exact shape: GotoGoalOfTripFragment, GoToCountry, GoToTripDates,
   * GotoRegions and GoToExpressEntry. They write the same three keys and differ only in actionId.
   */
  private data class GotoGoalOfTripFragment(
    val EDITMODE: Boolean = false,
    val TRIPID: String = "",
    val ITEMTYPE: String = "",
  ) : NavDirections {
    override val actionId: Int = R.id.gotoGoalOfTripFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // EDITMODE is always written, so a caller that omits it sends an explicit false, which the
        // receiver cannot tell apart from a deliberate false.
        result.putBoolean("EDIT_MODE", this.EDITMODE)
        result.putString("TRIP_ID", this.TRIPID)
        result.putString("ITEM_TYPE", this.ITEMTYPE)
        return result
      }
  }

  private data class GotoFinishing(
    val TRIPID: String = "",
  ) : NavDirections {
    override val actionId: Int = R.id.gotoFinishing

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("TRIP_ID", this.TRIPID)
        return result
      }
  }

  private data class GoToCountry(
    val EDITMODE: Boolean = false,
    val TRIPID: String = "",
    val ITEMTYPE: String = "",
  ) : NavDirections {
    override val actionId: Int = R.id.goToCountry

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("EDIT_MODE", this.EDITMODE)
        result.putString("TRIP_ID", this.TRIPID)
        result.putString("ITEM_TYPE", this.ITEMTYPE)
        return result
      }
  }

  private data class GoToTripDates(
    val EDITMODE: Boolean = false,
    val TRIPID: String = "",
    val ITEMTYPE: String = "",
  ) : NavDirections {
    override val actionId: Int = R.id.goToTripDates

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("EDIT_MODE", this.EDITMODE)
        result.putString("TRIP_ID", this.TRIPID)
        result.putString("ITEM_TYPE", this.ITEMTYPE)
        return result
      }
  }

  /**
   * This is the only class with a non-empty string default. An omitted DOCTYPEKEY sends "passport"
   * and an omitted CHILDIDKEY sends 0.
   */
  private data class GoToEditChildDocument(
    val DOCTYPEKEY: String = "passport",
    val CHILDIDKEY: Long = 0L,
  ) : NavDirections {
    override val actionId: Int = R.id.goToEditChildDocument

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("DOC_TYPE_KEY", this.DOCTYPEKEY)
        // putLong keeps the full 64-bit id, so the receiver must read it as a Long under the same
        // key.
        result.putLong("CHILD_ID_KEY", this.CHILDIDKEY)
        return result
      }
  }

  private data class GotoRegions(
    val EDITMODE: Boolean = false,
    val TRIPID: String = "",
    val ITEMTYPE: String = "",
  ) : NavDirections {
    override val actionId: Int = R.id.gotoRegions

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("EDIT_MODE", this.EDITMODE)
        result.putString("TRIP_ID", this.TRIPID)
        result.putString("ITEM_TYPE", this.ITEMTYPE)
        return result
      }
  }

  private data class GoToChildTooSmall(
    val FINISHTYPEKEY: String = "",
  ) : NavDirections {
    override val actionId: Int = R.id.goToChildTooSmall

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("FINISH_TYPE_KEY", this.FINISHTYPEKEY)
        return result
      }
  }

  private data class GoToExpressEntry(
    val EDITMODE: Boolean = false,
    val TRIPID: String = "",
    val ITEMTYPE: String = "",
  ) : NavDirections {
    override val actionId: Int = R.id.goToExpressEntry

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("EDIT_MODE", this.EDITMODE)
        result.putString("TRIP_ID", this.TRIPID)
        result.putString("ITEM_TYPE", this.ITEMTYPE)
        return result
      }
  }

  /**
   * TRIPID and ERRORTYPE both default to empty strings, so goToSaveElapError() sends two empty
   * values rather than leaving the keys absent.
   */
  private data class GoToSaveElapError(
    val TRIPID: String = "",
    val ERRORTYPE: String = "",
  ) : NavDirections {
    override val actionId: Int = R.id.goToSaveElapError

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("TRIP_ID", this.TRIPID)
        result.putString("ERROR_TYPE", this.ERRORTYPE)
        return result
      }
  }

  private data class GoToFinalChildInfoFragment(
    val CHILDIDKEY: Long = 0L,
  ) : NavDirections {
    override val actionId: Int = R.id.goToFinalChildInfoFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("CHILD_ID_KEY", this.CHILDIDKEY)
        return result
      }
  }

  private data class GoToEditChildPersonalInfo(
    val CHILDIDKEY: Long = 0L,
  ) : NavDirections {
    override val actionId: Int = R.id.goToEditChildPersonalInfo

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("CHILD_ID_KEY", this.CHILDIDKEY)
        return result
      }
  }

  companion object {
    /**
     * The factory defaults mirror the data class defaults. For example,
     * goToEditChildDocument(CHILDIDKEY = 7L) yields DOC_TYPE_KEY "passport" and CHILD_ID_KEY 7.
     */
    public fun goToEditChildDocument(DOCTYPEKEY: String = "passport", CHILDIDKEY: Long = 0L):
        NavDirections = GoToEditChildDocument(DOCTYPEKEY, CHILDIDKEY)

    public fun goToFinalChildInfoFragment(CHILDIDKEY: Long = 0L): NavDirections =
        GoToFinalChildInfoFragment(CHILDIDKEY)

    public fun goToEditChildPersonalInfo(CHILDIDKEY: Long = 0L): NavDirections =
        GoToEditChildPersonalInfo(CHILDIDKEY)

    public fun goToChildList(TRIPID: String = ""): NavDirections = GoToChildList(TRIPID)

    /**
     * ActionOnlyNavDirections supplies only the action id, with an empty arguments Bundle.
     */
    public fun goToChildFlowQuestion(): NavDirections =
        ActionOnlyNavDirections(R.id.goToChildFlowQuestion)

    public fun goToChildTooSmall(FINISHTYPEKEY: String = ""): NavDirections =
        GoToChildTooSmall(FINISHTYPEKEY)

    public fun goToSituationBefore(): NavDirections =
        ActionOnlyNavDirections(R.id.goToSituationBefore)

    /**
     * Named arguments let callers set just one field. For example, goToCountry(TRIPID = "t") still
     * sends EDIT_MODE false and ITEM_TYPE "".
     */
    public fun goToCountry(
      EDITMODE: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = GoToCountry(EDITMODE, TRIPID, ITEMTYPE)

    public fun goToExpressEntry(
      EDITMODE: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = GoToExpressEntry(EDITMODE, TRIPID, ITEMTYPE)

    public fun gotoGoalOfTripFragment(
      EDITMODE: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = GotoGoalOfTripFragment(EDITMODE, TRIPID, ITEMTYPE)

    public fun goToTripDates(
      EDITMODE: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = GoToTripDates(EDITMODE, TRIPID, ITEMTYPE)

    public fun goToSaveElapError(TRIPID: String = "", ERRORTYPE: String = ""): NavDirections =
        GoToSaveElapError(TRIPID, ERRORTYPE)

    public fun gotoRegions(
      EDITMODE: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = GotoRegions(EDITMODE, TRIPID, ITEMTYPE)

    public fun gotoFinishing(TRIPID: String = ""): NavDirections = GotoFinishing(TRIPID)

    /**
     * Like goToChildFlowQuestion and goToSituationBefore, finish passes no arguments and relies
     * solely on its action id.
     */
    public fun finish(): NavDirections = ActionOnlyNavDirections(R.id.finish)
  }
}
