/*
 * Declares the method through which a Hilt component injects a GoalOfTripFragment.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.goalOfTrip;

public interface GoalOfTripFragment_GeneratedInjector {
  void injectGoalOfTripFragment(GoalOfTripFragment goalOfTripFragment);
}
