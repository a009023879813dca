/*
 * Declares the one method through which an ErrorUpdateWidgetFragment receives its injected
 * dependencies.
 */
package ru.ixberix.migrant.feature.errors.errorUpdate;

public interface ErrorUpdateWidgetFragment_GeneratedInjector {
  void injectErrorUpdateWidgetFragment(
      ErrorUpdateWidgetFragment errorUpdateWidgetFragment);
}
