/*
 * Builds the NavDirections objects that the Navigation component uses to move between registration
 * screens. The companion object is the only entry point. Actions without arguments return
 * ActionOnlyNavDirections holding just an action id. Actions that carry flags return private data
 * classes, each pairing a fixed action id with Boolean values that are written into a Bundle
 * whenever arguments is read. The destination must read each flag under the same string key, which
 * is spelled differently from the field name.
 */
package ru.ixberix.migrant.feature.registration

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor means the class is never instantiated, so callers go through the
 * companion functions.
 */
public class NavRegistrationDirections private constructor() {
  /**
   * Data class equality covers only the constructor flags, because actionId is declared in the
   * body rather than in the primary constructor.
   */
  private data class GoToPersonal(
    public val ISFROMSUMMARYKEY: Boolean = false,
    public val EDITPERSONALDATAFROMMAINKEY: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.goToPersonal

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so changing a returned Bundle has no effect on
        // later reads.
        val result = Bundle()
        // The key literals here are the contract with the destination screen; renaming one on
        // either side makes the value fall back to whatever default the receiver uses.
        result.putBoolean("IS_FROM_SUMMARY_KEY", this.ISFROMSUMMARYKEY)
        result.putBoolean("EDIT_PERSONAL_DATA_FROM_MAIN_KEY",
            this.EDITPERSONALDATAFROMMAINKEY)
        return result
      }
  }

  /**
   * Unlike GoToPersonal, the summary flag defaults to true here, because this action is named as
   * leaving the summary screen.
   */
  private data class GoFromSummaryToPersonal(
    public val ISFROMSUMMARYKEY: Boolean = true,
  ) : NavDirections {
    public override val actionId: Int = R.id.goFromSummaryToPersonal

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("IS_FROM_SUMMARY_KEY", this.ISFROMSUMMARYKEY)
        return result
      }
  }

  private data class GoFromSummaryToDul(
    public val ISFROMSUMMARYKEY: Boolean = true,
  ) : NavDirections {
    public override val actionId: Int = R.id.goFromSummaryToDul

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("IS_FROM_SUMMARY_KEY", this.ISFROMSUMMARYKEY)
        return result
      }
  }

  private data class GoFromCheckToPersonal(
    public val ISFROMCHECK: Boolean = true,
  ) : NavDirections {
    public override val actionId: Int = R.id.goFromCheckToPersonal

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // This uses the IS_FROM_CHECK key, not IS_FROM_SUMMARY_KEY, so the destination has to
        // check a different key for this route.
        result.putBoolean("IS_FROM_CHECK", this.ISFROMCHECK)
        return result
      }
  }

  private data class ActionToSnilsFragment(
    public val ISFROMCHECK: Boolean = true,
    public val CONTINUETOCAPTCHA: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_snilsFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("IS_FROM_CHECK", this.ISFROMCHECK)
        // For example, actionToSnilsFragment(continueToCaptcha = true) puts IS_FROM_CHECK=true and
        // CONTINUE_TO_CAPTCHA=true.
        result.putBoolean("CONTINUE_TO_CAPTCHA", this.CONTINUETOCAPTCHA)
        return result
      }
  }

  private data class ActionToSnilsIntroFragment(
    public val SNILSISNEEDBACKTOMAIN: Boolean = true,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_snilsIntroFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("SNILS_IS_NEED_BACK_TO_MAIN", this.SNILSISNEEDBACKTOMAIN)
        return result
      }
  }

  public companion object {
    /**
     * ActionOnlyNavDirections supplies an empty arguments Bundle, so destinations reached this way
     * get no flags.
     */
    public fun actionIntroFragmentToPersonalInfoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_introFragment_to_personalInfoFragment)

    public fun actionPersonalFragmentToDocumentInfoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_personalFragment_to_documentInfoFragment)

    public fun actionToBottomSheetSnilsInfo(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_bottomSheetSnilsInfo)

    public fun actionToPersonalIntroFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_personalIntroFragment)

    /**
     * The parameter default matches the data class default of true.
     */
    public fun actionToSnilsIntroFragment(isSnilsNeedBackToMain: Boolean = true): NavDirections =
        ActionToSnilsIntroFragment(isSnilsNeedBackToMain)

    public fun actionAccountExists(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountExists)

    public fun actionToSnilsFragment(isFromCheck: Boolean = true, continueToCaptcha: Boolean =
        false): NavDirections = ActionToSnilsFragment(isFromCheck, continueToCaptcha)

    public fun actionBackToSummary(): NavDirections =
        ActionOnlyNavDirections(R.id.action_back_to_summary)

    public fun actionToSummaryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_summaryFragment)

    public fun goFromSummaryToDul(isFromSummaryKey: Boolean = true): NavDirections =
        GoFromSummaryToDul(isFromSummaryKey)

    public fun goFromSummaryToPersonal(isFromSummaryKey: Boolean = true): NavDirections =
        GoFromSummaryToPersonal(isFromSummaryKey)

    public fun goFromCheckToPersonal(isFromCheck: Boolean = true): NavDirections =
        GoFromCheckToPersonal(isFromCheck)

    /**
     * Both flags default to false, so goToPersonal() passes two false values, while
     * goToPersonal(isFromSummaryKey = true) sets only the summary flag.
     */
    public fun goToPersonal(
      isFromSummaryKey: Boolean = false,
      editPersonalDataFromMainKey: Boolean = false,
    ): NavDirections = GoToPersonal(isFromSummaryKey, editPersonalDataFromMainKey)
  }
}
