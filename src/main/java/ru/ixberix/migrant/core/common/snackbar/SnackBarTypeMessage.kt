/*
 * Ties each message type to a drawable from the uimessages library.
 */
package ru.ixberix.migrant.core.common.snackbar

import androidx.annotation.DrawableRes

import ru.obvera.uimessages.R

enum class SnackBarTypeMessage(@DrawableRes val icon: Int) {
    ERROR(R.drawable.ic_snackbar_error),
    WARN(R.drawable.ic_snackbar_warning),
    INFO(R.drawable.ic_snackbar_info),
    CHECK(R.drawable.ic_snackbar_check),
    SUCCESS(R.drawable.ic_snackbar_check);

    companion object {
        /**
         * CHECK and SUCCESS share one drawable, so that icon returns CHECK, the first match.
         * Unknown ids return null.
         */
        fun getByIcon(icon: Int): SnackBarTypeMessage? {
            return values().find { it.icon == icon }
        }
    }
}
