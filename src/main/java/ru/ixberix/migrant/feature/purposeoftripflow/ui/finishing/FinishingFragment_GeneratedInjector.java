/*
 * Declares the one method that receives a FinishingFragment so its dependency fields can be filled
 * in.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.finishing;

public interface FinishingFragment_GeneratedInjector {
  void injectFinishingFragment(FinishingFragment finishingFragment);
}
