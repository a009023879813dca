/*
 * Shows a centered form telling the user the application must be updated, with one button that
 * opens the application market link. Caption and info texts come from shared presentation strings.
 * The button title is the literal passed to T. The form rows are set once in init, and the button
 * handler is attached after them. An info action is also exposed, and invoking it presents the
 * support screen.
 */
package idpoint.impl_window.window.logout.stepview

import android.content.Context

import idpoint.domain_presentation.instrument.invoke
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.form.FormItem
import idpoint.impl_window.common.form.FormMessageAlignment
import idpoint.impl_window.common.form.FormMessageStyle
import idpoint.impl_window.common.form.FormView
import idpoint.impl_window.common.form.MessageItem
import idpoint.impl_window.common.form.MessageStyleAndItem
import idpoint.impl_window.common.helper.infoAction
import idpoint.impl_window.common.presentation.needUpdateApplicationInfo
import idpoint.impl_window.common.presentation.needUpdateApplicationTitle
import idpoint.impl_window.window.support.presentSupportFragment

import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner

class LogoutApplicationOutdatedStepView(context: Context) : FormView(context), ActionOwner {

    private val captionItem = MessageItem().apply {
        message.value = String.needUpdateApplicationTitle
    }

    private val messageItem = MessageItem().apply {
        message.value = String.needUpdateApplicationInfo
    }

    private val updateItem = ButtonItem().apply {
        title.value = T("Обновить приложение")
    }

    init {
        // Rows appear top to bottom as space, caption, info text, space, button and space, and
        // both message rows are center-aligned.
        items = (
            arrayOf(
                FormItem.Space,
                FormItem.Message(
                    MessageStyleAndItem(
                        style = FormMessageStyle.CAPTION,
                        alignment = FormMessageAlignment.CENTER,
                        item = captionItem
                    )
                ),
                FormItem.Message(
                    MessageStyleAndItem(
                        style = FormMessageStyle.INFO,
                        alignment = FormMessageAlignment.CENTER,
                        item = messageItem
                    )
                ),
                FormItem.Space,
                FormItem.Button(updateItem),
                FormItem.Space
            )
        )

        // The tap handler is stored on the button item itself, so tapping goes straight to
        // openApplicationStore.
        updateItem.handler = {
            openApplicationStore()
        }
    }

    private fun openApplicationStore() {
        // Kotlin's as cast throws ClassCastException if the application context does not implement
        // PresentationContextHost.
        val context =
            (context.applicationContext as PresentationContextHost).presentationContext.kit
        // The target URL is read from the kit's environment on every tap and passed to the kit's
        // own deeplinkHandling.
        context.deeplinkHandling(context.environment.applicationMarketUrl)
    }

    /**
     * Built once at construction from the view's context; invoking it presents the support
     * fragment.
     */
    override val actionItem = context.infoAction {
        presentSupportFragment()
    }
}
