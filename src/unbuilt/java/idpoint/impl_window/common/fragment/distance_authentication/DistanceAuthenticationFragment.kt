package idpoint.impl_window.common.fragment.distance_authentication

import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.messageWithLink

internal fun invalidPassportDataMessage(infoUrl: String): CharSequence = T(
    "Проверьте указанные паспортные данные и повторите попытку считывания. Если это не помогло, ознакомьтесь с\u00a0другими советами."
).let {
    // The link text repeats a phrase of the message exactly, non-breaking space included, so edit
    // both together.
    messageWithLink(
        message = it,
        href = infoUrl,
        linkText = T(
            "ознакомьтесь с\u00a0другими советами"
        )
    )
}
