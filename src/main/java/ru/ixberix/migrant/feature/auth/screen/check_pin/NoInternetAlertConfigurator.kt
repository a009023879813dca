/*
 * Serves as a builder callback for AlertDialogConfig: it takes the Builder and sets two of its
 * fields in place.
 */
package ru.ixberix.migrant.feature.auth.screen.check_pin

import ru.ixberix.migrant.core.common.dialogs.AlertDialogConfig

/**
 * Fills the no-internet alert with its localized title and message.
 */
internal class NoInternetAlertConfigurator(
  private val fragment: CheckPinFragment,
) : Function1<AlertDialogConfig.Builder, Unit> {
  /**
   * Reads fragment.localizedStrings on each call, so the text comes from the strings loaded when
   * the alert is built.
   */
  override fun invoke(builder: AlertDialogConfig.Builder) {
    builder.title(fragment.localizedStrings?.get("no_internet_alert_title").toString())
    builder.message(fragment.localizedStrings?.get("no_internet_alert_message").toString())
  }
}
