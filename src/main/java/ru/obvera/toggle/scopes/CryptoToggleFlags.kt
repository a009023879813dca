/*
 * Gathers eight read-only Boolean flags under one ToggleFlags interface, so implementers supply
 * every value. Each property carries a ToggleFlag annotation whose string is exactly the property
 * name, so renaming a property or editing its string alone breaks that match.
 */
package ru.obvera.toggle.scopes

import ru.obvera.toggle.engine.ToggleFlag
import ru.obvera.toggle.engine.ToggleFlags

interface CryptoToggleFlags : ToggleFlags {

    @ToggleFlag("isWelsatecFlowFromFeedEnabled")
    val isWelsatecFlowFromFeedEnabled: Boolean

    @ToggleFlag("isWelsatecFlowFromMainEnabled")
    val isWelsatecFlowFromMainEnabled: Boolean

    @ToggleFlag("isWelsatecFlowFromProfileDisabled")
    val isWelsatecFlowFromProfileDisabled: Boolean

    @ToggleFlag("isWelsatecFlowFromGosQrDisabled")
    val isWelsatecFlowFromGosQrDisabled: Boolean

    @ToggleFlag("isTcbSplashInitEnabled")
    val isTcbSplashInitEnabled: Boolean

    @ToggleFlag("isTcbEnabled")
    val isTcbEnabled: Boolean

    @ToggleFlag("isGostNetworkEnabled")
    val isGostNetworkEnabled: Boolean

    @ToggleFlag("isGostAuthEnabled")
    val isGostAuthEnabled: Boolean
}
