/*
 * Adds snackbar helpers to BaseViewModel for progress, success and error states, and Int
 * extensions that pick a string resource from an item count. A caller turns its count into the
 * singular or plural resource with one of the message functions, then passes that resource to the
 * matching show function.
 */
package ru.ixberix.migrant.feature.webview.extentions

import androidx.annotation.StringRes
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.feature.webview.R
import ru.obvera.uimessages.durationIndefinite
import ru.obvera.uimessages.iconTimer
import ru.obvera.uimessages.showErrorSnackbar
import ru.obvera.uimessages.showSnackbar
import ru.obvera.uimessages.showSuccessSnackbar

/**
 * The snackbar has indefinite duration, so it stays until replaced or dismissed elsewhere; the
 * cancel action runs actionCallback, which does nothing by default.
 */
fun BaseViewModel.showPLProcessSnackbar(
    @StringRes message: Int,
    showCancelTitle: Boolean = true,
    actionCallback: () -> Unit = {},
) {
    showSnackbar {
        text(message)
        iconTimer()
        durationIndefinite()
        if (showCancelTitle) {
            action(title = R.string.cancel_lowercase, block = actionCallback)
        }
    }
}

fun BaseViewModel.showPLCompleteSnackbar(@StringRes message: Int) {
    showSuccessSnackbar(text = message)
}

fun BaseViewModel.showPLErrorSnackbar(@StringRes message: Int) {
    showErrorSnackbar(text = message)
}

/**
 * Only counts above 1 get the several form, so 2 gives several while 1, 0 and negatives all give
 * the one form; the other count-based functions below follow the same rule.
 */
fun Int.processUploadMessage(): Int {
    return if (this > 1) R.string.snackbar_process_upload_several
    else R.string.snackbar_process_upload_one
}

fun Int.processDownloadMessage(): Int {
    return if (this > 1) R.string.snackbar_process_download_several
    else R.string.snackbar_process_download_one
}

fun Int.processDeleteMessage(): Int {
    return if (this > 1) R.string.snackbar_process_delete_several
    else R.string.snackbar_process_delete_one
}

fun Int.completeUploadMessage(): Int {
    return if (this > 1) R.string.snackbar_complete_upload_several
    else R.string.snackbar_complete_upload_one
}

fun Int.completeDownloadMessage(): Int {
    return if (this > 1) R.string.snackbar_complete_download_several
    else R.string.snackbar_complete_download_one
}

fun Int.completeDeleteMessage(): Int {
    return if (this > 1) R.string.snackbar_complete_delete_several
    else R.string.snackbar_complete_delete_one
}

fun Int.failedUploadMessage(): Int {
    return if (this > 1) R.string.snackbar_failed_upload_several
    else R.string.snackbar_failed_upload_one
}

/**
 * Ignores the count and returns the same generic failure text for any number of items.
 */
fun Int.failedDownloadMessage(): Int {
    return R.string.snackbar_failed_process
}

fun Int.failedDeleteMessage(): Int {
    return if (this > 1) R.string.snackbar_failed_delete_several
    else R.string.snackbar_failed_delete_one
}
