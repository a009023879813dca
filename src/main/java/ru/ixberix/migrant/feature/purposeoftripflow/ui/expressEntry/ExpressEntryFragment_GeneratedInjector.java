/*
 * Declares the one method that receives an ExpressEntryFragment so its dependency fields can be
 * filled in.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.expressEntry;

public interface ExpressEntryFragment_GeneratedInjector {
  void injectExpressEntryFragment(ExpressEntryFragment expressEntryFragment);
}
