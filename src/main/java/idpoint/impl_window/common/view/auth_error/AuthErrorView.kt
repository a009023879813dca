/*
 * A form screen that shows an authentication error as a title, optional point lines and a repeat
 * button, plus an info action. Assigning error rebuilds the whole item list from one
 * ErrorDescription. Each set… extension below picks a fixed message, converts some of them to
 * hypertext, and may pass detail lines. Tapping the title calls openIxberix, which hands a fixed
 * URI string to the deep-link handler taken from the application's presentation context, while the
 * button calls repeatHandler.
 */
package idpoint.impl_window.common.view.auth_error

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
import idpoint.impl_window.window.support.presentSupportFragment
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner
import iit.trustx.helper.toHypertext

class AuthErrorView(context: Context) : FormView(context), ActionOwner {

    /**
     * title fills the single title message; each element of data becomes its own point message.
     */
    data class ErrorDescription(

        val title : CharSequence,
        val data : List<CharSequence>? = null
    )

    internal var error : ErrorDescription? = null

        set(value) {

            // The form is cleared before anything else, so assigning null leaves an empty form.
            items = emptyArray<FormItem>()

            field = value

            value ?: return

            val title = value.title
            val pointList = value.data

            titleItem.message.value = title

            // With two data entries the list is Space, Title, Space, Point, Space, Point, Space,
            // Button, Space: nine items.
            val items = ArrayList<FormItem>()

            items.add(FormItem.Space)
            items.add(FormItem.Message(MessageStyleAndItem(FormMessageStyle.TITLE, FormMessageAlignment.NORMAL, titleItem)))
            items.add(FormItem.Space)

            // A null or empty list yields only the title and the button.
            pointList?.forEach { pointMessage ->

                val item = MessageItem()

                item.message.value = pointMessage

                items.add(FormItem.Message(MessageStyleAndItem(FormMessageStyle.POINT, FormMessageAlignment.NORMAL, item)))
                items.add(FormItem.Space)
            }

            items.add(FormItem.Button(repeatItem))

            items.add(FormItem.Space)

            this.items = items.toTypedArray()
        }

    var repeatHandler : (() -> Unit)? = null

    /**
     * Both items are reused for every error; only their values and handlers change.
     */
    private val titleItem = MessageItem()
    private val repeatItem = ButtonItem()

    override val actionItem: ActionItem

    init {

        // The button title goes through T, like every message shown by this view.
        repeatItem.title.value = T("Повторить")

        titleItem.handler = {

            openIxberix()
        }

        repeatItem.handler = {

            repeatHandler?.invoke()
        }

        // Assigned once here, since actionItem is a val without an initializer.
        actionItem = context.infoAction(this::presentSupportFragment)
    }

    private fun openIxberix() {

        // The cast throws ClassCastException if the application context does not implement
        // PresentationContextHost.
        val deeplinkHandling = ( context.applicationContext as PresentationContextHost ).presentationContext.kit.deeplinkHandling

        val uriString = "https://esia.ixberix.ru"

        deeplinkHandling(uriString)
    }
}

fun AuthErrorView.setESIAAccountAccessDeniedError() {
    error = (
        AuthErrorView.ErrorDescription(
            T("Не удалось получить авторизационные реквизиты от ЕСИА. Возможно, доступ к данным вашего аккаунта запрещен. " +
                    "Проверьте ваши данные и попробуйте повторить авторизацию еще раз.")
        )
    )
}

fun AuthErrorView.setESIAFailedError() {
    error = (
        AuthErrorView.ErrorDescription(
            T(
                "Получен некорректный ответ от ЕСИА. Попробуйте повторить позже или обновите приложение."
            )
        )
    )
}

fun AuthErrorView.setEBSFailedError() {
    error = (
        AuthErrorView.ErrorDescription(
            T(
                "Получен некорректный ответ от ЕБС. Попробуйте повторить позже или обновите приложение."
            )
        )
    )
}

/**
 * Converted with toHypertext because the text carries an anchor tag; the newline characters split
 * it into lines.
 */
fun AuthErrorView.setEBSAuthenticationUnavailableError() {
    error = (
        AuthErrorView.ErrorDescription(
            T(
                "У вас нет подтвержденной биометрии.\n" +
                        "Вам необходимо обратиться в банк для регистрации в Единой биометрической системе.\n" +
                        "Выбрать удобное отделение можно на <a href=\"esia\">портале\u00a0Госуслуг</a>," +
                        " спросите Робота Макса про ЕБС - он подскажет."
            ).toHypertext()
        )
    )
}

fun AuthErrorView.setESIAUnverifiedAccountError() {
    error = (
        AuthErrorView.ErrorDescription(
            T(
                "Невозможно продолжить работу, поскольку ваш профиль на <a href=\"esia\">портале\u00a0Госуслуг</a> не подтвержден"
            ).toHypertext()
        )
    )
}

/**
 * With null data the message stands alone; otherwise it ends with a colon and each entry becomes a
 * point line.
 */
fun AuthErrorView.setESIAUnfilledAccountError(data: List<String>?) {
    if (data == null) {
        error = (
            AuthErrorView.ErrorDescription(
                T(
                    "Невозможно продолжить работу, поскольку в вашем профиле на <a href=\"esia\">портале\u00a0Госуслуг</a> не указаны необходимые данные"
                ).toHypertext()
            )
        )
        // Return keeps the detailed variant below from overwriting this error.
        return
    }

    error = (
        AuthErrorView.ErrorDescription(
            T(
                "Невозможно продолжить работу, поскольку в вашем профиле на <a href=\"esia\">портале\u00a0Госуслуг</a>:"
            ).toHypertext(),
            data
        )
    )
}

/**
 * Same two variants as above, but data defaults to null so callers may omit it; neither message is
 * converted to hypertext.
 */
fun AuthErrorView.setPassportDataMismatchedError(data: List<String>? = null) {
    if (data == null) {
        error = (
            AuthErrorView.ErrorDescription(
                T("Не удалось подтвердить идентификацию, так как личные данные указаны неверно." +
                    " Обратитесь в Удостоверяющий центр для уточнения ваших данных.")
            )
        )
        return
    }

    error = (
        AuthErrorView.ErrorDescription(
            T("Не удалось подтвердить идентификацию, так как личные данные указаны неверно." +
                    " Обратитесь в Удостоверяющий центр для уточнения ваших данных:"),
            data
        )
    )
}
