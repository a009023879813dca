/*
 * Declares the method through which Hilt's component fills in a SituationBeforeTripFragment's
 * injected fields.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.situationbeforetrip;

public interface SituationBeforeTripFragment_GeneratedInjector {
  void injectSituationBeforeTripFragment(SituationBeforeTripFragment situationBeforeTripFragment);
}
