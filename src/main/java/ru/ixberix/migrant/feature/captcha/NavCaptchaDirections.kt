/*
 * Exposes finish(), a NavDirections for the argument-free R.id.finish action; the private
 * constructor limits callers to this factory.
 */
package ru.ixberix.migrant.feature.captcha

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

public class NavCaptchaDirections private constructor() {
  public companion object {
    public fun finish(): NavDirections = ActionOnlyNavDirections(R.id.finish)
  }
}
