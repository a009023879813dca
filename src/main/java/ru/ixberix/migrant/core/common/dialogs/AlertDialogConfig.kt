/*
 * Describes an alert dialog by resource ids or plain strings and turns that description into an
 * AppCompat AlertDialog. Builder collects StringHolder labels and optional per-button actions.
 * build() copies each label into the matching id or string field of a new AlertDialogConfig, and
 * hands it one callback that routes button codes to those actions. getDialog then reads the
 * fields, preferring an id over a string. Clicks pass through dialogCallback, which can dismiss
 * the dialog before it forwards the button code.
 */
package ru.ixberix.migrant.core.common.dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.compose.runtime.Composable
import kotlin.reflect.KMutableProperty0
import ru.ixberix.migrant.ui_components.R
import ru.ixberix.migrant.utils.StringHolder

/**
 * An id counts as set only when it is above 0. Otherwise the matching string is used if it is
 * non-null and not blank. The defaults of 0 and null therefore mean unset.
 */
data class AlertDialogConfig(
    var titleResource: Int = 0,
    var titleString: String? = null,
    var messageResource: Int = 0,
    var messageString: String? = null,
    var positiveButtonResource: Int = 0,
    var positiveButtonString: String? = null,
    var neutralButtonResource: Int = 0,
    var neutralButtonString: String? = null,
    var negativeButtonResource: Int = 0,
    var negativeButtonString: String? = null,
    var isCancelable: Boolean = true,
    var autoDismiss: Boolean = true,
    var themeResource: Int = 0,
    var callback: ((Int) -> Unit)? = null
) : DialogConfig {
    /**
     * This one listener is shared by all three buttons, so callback tells them apart only by the
     * DialogInterface button constant it receives. When autoDismiss is on, the dialog is dismissed
     * before callback runs.
     */
    private val dialogCallback: (DialogInterface, Int) -> Unit = { dialog, operationCode ->
        if (autoDismiss) {
            dialog.dismiss()
        }
        callback?.invoke(operationCode)
    }

    /**
     * Delegates to the default Compose rendering declared in DialogConfig.
     */
    @Composable
    override fun Dialog() {
        super<DialogConfig>.Dialog()
    }

    override fun getDialog(context: Context): AppCompatDialog {
        // A theme id of 0 or below falls back to the module's AlertDialogTheme style.
        val dialogBuilder = if (themeResource > 0) {
            AlertDialog.Builder(context, themeResource)
        } else {
            AlertDialog.Builder(context, R.style.AlertDialogTheme)
        }
        dialogBuilder.setCancelable(isCancelable)
        // A cancel listener is only registered for cancelable dialogs. Its -10 code differs from
        // the button constants -1, -2 and -3, so callbacks can tell a cancel apart from a button
        // press.
        if (isCancelable) {
            dialogBuilder.setOnCancelListener {
                // -10 tells the callback that the dialog was cancelled
                callback?.invoke(-10)
            }
        }
        // Title, buttons and message all use the same rule: the resource id wins, and a blank
        // string is treated as absent.
        if (titleResource > 0) {
            dialogBuilder.setTitle(titleResource)
        } else {
            val title = titleString
            if (title != null && !title.isBlank()) {
                dialogBuilder.setTitle(title)
            }
        }
        // True when at least one button has an id or non-blank text. Only those buttons are then
        // added.
        if ((positiveButtonResource > 0 || positiveButtonString?.isBlank() == false) || (negativeButtonResource > 0 || negativeButtonString?.isBlank() == false) || (neutralButtonResource > 0 || neutralButtonString?.isBlank() == false)) {
            if (positiveButtonResource > 0) {
                dialogBuilder.setPositiveButton(positiveButtonResource, dialogCallback)
            } else {
                val button = positiveButtonString
                if (button != null && !button.isBlank()) {
                    dialogBuilder.setPositiveButton(button, dialogCallback)
                }
            }
            if (negativeButtonResource > 0) {
                dialogBuilder.setNegativeButton(negativeButtonResource, dialogCallback)
            } else {
                val button = negativeButtonString
                if (button != null && !button.isBlank()) {
                    dialogBuilder.setNegativeButton(button, dialogCallback)
                }
            }
            if (neutralButtonResource > 0) {
                dialogBuilder.setNeutralButton(neutralButtonResource, dialogCallback)
            } else {
                val button = neutralButtonString
                if (button != null && !button.isBlank()) {
                    dialogBuilder.setNeutralButton(button, dialogCallback)
                }
            }
        } else {
            // With no button configured, one positive "close" button is added so the dialog can
            // still be closed. Its click sends BUTTON_POSITIVE through dialogCallback. For a
            // Builder-made config with no positive action, that click triggers nothing beyond the
            // auto-dismiss.
            dialogBuilder.setPositiveButton("close", dialogCallback)
        }
        if (messageResource > 0) {
            dialogBuilder.setMessage(messageResource)
        } else {
            val message = messageString
            if (message != null && !message.isBlank()) {
                dialogBuilder.setMessage(message)
            }
        }
        return dialogBuilder.create()
    }

    class Builder {
        private var title: StringHolder? = null
        private var message: StringHolder? = null

        private var positiveButton: StringHolder? = null
        private var positiveAction: (() -> Unit)? = null

        private var negativeButton: StringHolder? = null
        private var negativeAction: (() -> Unit)? = null

        private var neutralButton: StringHolder? = null
        private var neutralAction: (() -> Unit)? = null

        fun title(stringHolder: StringHolder) = this.apply {
            if (title != null) throw IllegalStateException("title is already set")
            title = stringHolder
        }

        fun title(text: CharSequence) = title(StringHolder(text))

        fun title(@StringRes resId: Int) = title(StringHolder(resId))

        fun message(stringHolder: StringHolder) = this.apply {
            if (message != null) throw IllegalStateException("message is already set")
            message = stringHolder
        }

        fun message(text: CharSequence) = message(StringHolder(text))

        fun message(@StringRes resId: Int) = message(StringHolder(resId))

        /**
         * The action is optional. Its label is still shown even when the action is null, and
         * pressing it then only dismisses.
         */
        fun positive(stringHolder: StringHolder, action: (() -> Unit)? = null) = this.apply {
            if (positiveButton != null) throw IllegalStateException("positive is already set")
            positiveButton = stringHolder
            positiveAction = action
        }

        fun positive(text: CharSequence, action: (() -> Unit)? = null) =
            positive(StringHolder(text), action)

        fun positive(@StringRes resId: Int, action: (() -> Unit)? = null) =
            positive(StringHolder(resId), action)

        fun negative(stringHolder: StringHolder, action: (() -> Unit)? = null) = this.apply {
            if (negativeButton != null) throw IllegalStateException("negative is already set")
            negativeButton = stringHolder
            negativeAction = action
        }

        fun negative(text: CharSequence, action: (() -> Unit)? = null) =
            negative(StringHolder(text), action)

        fun negative(@StringRes resId: Int, action: (() -> Unit)? = null) =
            negative(StringHolder(resId), action)

        fun neutral(stringHolder: StringHolder, action: (() -> Unit)? = null) = this.apply {
            if (neutralButton != null) throw IllegalStateException("neutral is already set")
            neutralButton = stringHolder
            neutralAction = action
        }

        fun neutral(text: CharSequence, action: (() -> Unit)? = null) =
            neutral(StringHolder(text), action)

        fun neutral(@StringRes resId: Int, action: (() -> Unit)? = null) =
            neutral(StringHolder(resId), action)

        /**
         * The callback maps the three button constants to the stored actions. Any other code, such
         * as the -10 sent on cancel, matches no branch and is ignored.
         */
        fun build() = AlertDialogConfig(callback = {
            when (it) {
                DialogInterface.BUTTON_POSITIVE -> positiveAction?.invoke()
                DialogInterface.BUTTON_NEGATIVE -> negativeAction?.invoke()
                DialogInterface.BUTTON_NEUTRAL -> neutralAction?.invoke()
            }
        }).also { result ->
            title?.fillProperty(result::titleResource, result::titleString)
            message?.fillProperty(result::messageResource, result::messageString)
            positiveButton?.fillProperty(result::positiveButtonResource, result::positiveButtonString)
            negativeButton?.fillProperty(result::negativeButtonResource, result::negativeButtonString)
            neutralButton?.fillProperty(result::neutralButtonResource, result::neutralButtonString)
        }

        private fun StringHolder.fillProperty(
            resProperty: KMutableProperty0<Int>,
            textProperty: KMutableProperty0<String?>
        ) {
            // A Resource fills the id property and a Text fills the string property. A Plurals
            // holder fills neither, so such a title, message or button is not shown. For example,
            // a Plurals positive label with no other buttons yields the "close" fallback instead.
            // Ending the when with let {} makes it an expression, so the compiler requires every
            // StringHolder case to be handled.
            when (this) {
                is StringHolder.Resource -> resProperty.set(resId)
                is StringHolder.Text -> textProperty.set(text.toString())
                is StringHolder.Plurals -> {}
            }.let {}
        }
    }
}
