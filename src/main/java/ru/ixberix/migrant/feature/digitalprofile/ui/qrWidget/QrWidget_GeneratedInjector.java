/*
 * Declares the hook a Hilt component uses to inject fields into a QrWidget.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui.qrWidget;

public interface QrWidget_GeneratedInjector {
  void injectQrWidget(QrWidget qrWidget);
}
