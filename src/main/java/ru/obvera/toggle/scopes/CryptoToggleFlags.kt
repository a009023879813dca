package ru.obvera.toggle.scopes

import ru.obvera.toggle.engine.ToggleFlags

/**
 * Member names mix Enabled and Disabled suffixes, so check each one's polarity before negating.
 */
interface CryptoToggleFlags : ToggleFlags {

    val isWelsatecFlowFromFeedEnabled: Boolean

    val isWelsatecFlowFromMainEnabled: Boolean

    val isWelsatecFlowFromProfileDisabled: Boolean

    val isWelsatecFlowFromGosQrDisabled: Boolean

    val isTcbSplashInitEnabled: Boolean

    val isTcbEnabled: Boolean

    val isGostNetworkEnabled: Boolean

    val isGostAuthEnabled: Boolean
}
