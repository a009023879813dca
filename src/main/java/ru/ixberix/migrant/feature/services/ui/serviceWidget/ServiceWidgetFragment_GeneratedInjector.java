/*
 * Interface through which a component injects the members of a ServiceWidgetFragment.
 */
package ru.ixberix.migrant.feature.services.ui.serviceWidget;

public interface ServiceWidgetFragment_GeneratedInjector {
  void injectServiceWidgetFragment(ServiceWidgetFragment fragment);
}
