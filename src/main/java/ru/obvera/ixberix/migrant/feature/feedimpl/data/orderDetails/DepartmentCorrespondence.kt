package ru.obvera.ixberix.migrant.feature.feedimpl.data.orderDetails

/**
 * Служебный чат "Письма от ведомства".
 * @property isVisible признак видимости чата - [true] - чат отображается, [false] - чат скрыт.
 * @property isServiceMessageAllowed признак возможности отправки сообщений в чат - [true] - можно писать, [false] - сообщения не принимаются.
 * @property messageCount количество сообщений в чате.
 */
data class DepartmentCorrespondence(
    val isVisible: Boolean = false,
    val isServiceMessageAllowed: Boolean = false,
    val messageCount: Int = 0
)
