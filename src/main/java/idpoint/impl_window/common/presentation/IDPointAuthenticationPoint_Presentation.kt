/*
 * Builds an AuthenticationPointInfo for display from an authentication point, collecting labeled
 * rows for address, operating hours, phone and note in that order. A row is added only when its
 * field is non-null and non-empty. Address and phone rows carry a ROUTE or CALL action only if
 * canOpenIntent with the given PackageManager allows it.
 */
package idpoint.impl_window.common.presentation

import android.content.pm.PackageManager
import idpoint.domain.idpoint.IDPointAuthenticationPoint
import idpoint.impl_window.common.common.AuthenticationPointInfo
import idpoint.impl_window.common.common.AuthenticationPointInfoItem
import idpoint.impl_window.common.common.Communication
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.canOpenIntent

fun IDPointAuthenticationPoint.toPresentation(pm: PackageManager): AuthenticationPointInfo {
    val items = mutableListOf<AuthenticationPointInfoItem>()

    address?.takeIf { it.isNotEmpty() }
        ?.let {
            items.add(
                AuthenticationPointInfoItem(
                    key = T("Адрес"),
                    value = it,
                    communication = Communication.ROUTE.takeIf { it.canOpenIntent(pm) }
                )
            )
        }

    operationMode?.takeIf { it.isNotEmpty() }
        ?.let {
            items.add(
                AuthenticationPointInfoItem(
                    key = T("Режим работы"),
                    value = it.replace(
                        oldValue = ", ",
                        newValue = "\n"
                    )
                )
            )
        }

    phone?.takeIf { it.isNotEmpty() }
        ?.let {
            items.add(
                AuthenticationPointInfoItem(
                    key = T("Телефон"),
                    value = it,
                    communication = Communication.CALL.takeIf { it.canOpenIntent(pm) }
                )
            )
        }

    info?.takeIf { it.isNotEmpty() }
        ?.let {
            items.add(
                AuthenticationPointInfoItem(
                    key = T("Примечание"),
                    value = it
                )
            )
        }

    return AuthenticationPointInfo(
        name = name,
        coordinate = coordinate,
        phoneNumber = phone,
        items = items
    )
}
