/*
 * Declares the one method that takes a DisclaimerFragment for member injection.
 */
package ru.ixberix.migrant.core.disclaimers.ui.blockingDisclaimer;

public interface DisclaimerFragment_GeneratedInjector {
  void injectDisclaimerFragment(DisclaimerFragment disclaimerFragment);
}
