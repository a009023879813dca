/*
 * Declares the single method a component uses to inject a SummaryInfoFragment's fields.
 */
package ru.ixberix.migrant.feature.registration.ui.summaryInfo;

public interface SummaryInfoFragment_GeneratedInjector {
  void injectSummaryInfoFragment(SummaryInfoFragment summaryInfoFragment);
}
