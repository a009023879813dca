/*
 * Builds Event values for the QR-code presentation flow, all in the group "foreignQr", and each
 * call returns a new Event named after its function. Only eventShowQrCode takes an argument. The
 * other four pass emptyList(), since every entry in their lists is a fixed literal flagged false.
 */
package ru.obvera.analytics.metrics

import ru.obvera.analytics.Event
import ru.obvera.analytics.MetricsParam

object ForeignQrMetrics {

    /**
     * isSuccess fills index 3, and its pattern lists exactly the two strings a Boolean prints as,
     * so true is sent as "true".
     */
    fun eventShowQrCode(isSuccess: Boolean): Event = Event(
        "eventShowQrCode",
        listOf(
            MetricsParam("event", false, 0, null, ""),
            MetricsParam("главная", false, 1, null, ""),
            MetricsParam("куаркод", false, 2, null, ""),
            MetricsParam("isSuccess", true, 3, "false|true", "%s")
        ),
        listOf(isSuccess),
        "foreignQr"
    )
    
    fun openScreenShowQrCode(): Event = Event(
        "openScreenShowQrCode",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("главная", false, 1, null, ""),
            MetricsParam("предъявление куаркода", false, 2, null, "")
        ),
        emptyList(),
        "foreignQr"
    )
    
    /**
     * The three tap events share their first three literals and differ only in the index 3
     * literal, which names the section tapped.
     */
    fun tapSectionForeignerTravelInfo(): Event = Event(
        "tapSectionForeignerTravelInfo",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("главная", false, 1, null, ""),
            MetricsParam("предъявление куаркода", false, 2, null, ""),
            MetricsParam("реквизиты", false, 3, null, "")
        ),
        emptyList(),
        "foreignQr"
    )
    
    fun tapSectionQrCode(): Event = Event(
        "tapSectionQrCode",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("главная", false, 1, null, ""),
            MetricsParam("предъявление куаркода", false, 2, null, ""),
            MetricsParam("QR-код", false, 3, null, "")
        ),
        emptyList(),
        "foreignQr"
    )
    
    fun tapSectionQrCodeError(): Event = Event(
        "tapSectionQrCodeError",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("главная", false, 1, null, ""),
            MetricsParam("предъявление куаркода", false, 2, null, ""),
            MetricsParam("повторить", false, 3, null, "")
        ),
        emptyList(),
        "foreignQr"
    )

}
