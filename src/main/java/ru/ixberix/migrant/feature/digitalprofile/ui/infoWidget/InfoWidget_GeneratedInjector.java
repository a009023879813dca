/*
 * Declares the hook through which a Hilt component injects fields into an InfoWidget.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui.infoWidget;

public interface InfoWidget_GeneratedInjector {
  void injectInfoWidget(InfoWidget infoWidget);
}
