/*
 * Describes the active network: internet availability, VPN use and transport type.
 */
package ru.ixberix.school.core.network_monitor.model

data class NetworkState(
    val internet: Boolean,
    val vpn: Boolean,
    val type: NetworkType
)
