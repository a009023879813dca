/*
 * Network transport kinds; isCellular relies on the five cellular entries staying contiguous in
 * declaration order.
 */
package ru.ixberix.school.core.network_monitor.model

enum class NetworkType {
    Cellular2G,
    Cellular3G,
    Cellular4G,
    Cellular5G,
    CellularOther,
    WiFi,
    Ethernet,
    Unknown;

    val isCellular get() = this in Cellular2G..CellularOther
}
