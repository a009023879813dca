/*
 * Declares the entry point through which ElapWidgetFragment receives its injected fields.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget;

public interface ElapWidgetFragment_GeneratedInjector {
  void injectElapWidgetFragment(ElapWidgetFragment elapWidgetFragment);
}
