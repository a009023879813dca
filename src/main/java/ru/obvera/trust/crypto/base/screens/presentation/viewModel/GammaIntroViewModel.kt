/*
 * Holds the intro screen's state before a gamma flow. reInit reads a GammaConfiguration from the
 * args bundle, and both actions use it. skipGamma sets the shared cancelled flag, runs the
 * configuration's complete handler and then its close handler with false, and finishes through the
 * router. startGamma hands the same configuration to the router's gamma route. reInit must run
 * before either action, since the configuration is lateinit.
 */
package ru.obvera.trust.crypto.base.screens.presentation.viewModel

import android.os.Build
import android.os.Bundle
import javax.inject.Inject
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.KmLogging
import org.lighthousegames.logging.logging
import ru.welsatec.contracts.gamma.GammaConfiguration
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.trust_crypto_base.container.GammaDelegateHolder
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.trust.crypto.base.screens.navigation.TcbScreensRouter

class GammaIntroViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val analyticsManager: AnalyticsManager,
    private val router: TcbScreensRouter
) : BaseViewModel(baseDependencies) {
    private lateinit var gammaConfiguration: GammaConfiguration

    override fun reInit(args: Bundle) {
        super.reInit(args)
        // The typed getParcelable overload exists only from API 33, so older versions use the
        // deprecated form; a missing value throws instead of leaving the field unset.
        gammaConfiguration = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable("GAMMA_ARGS_KEY", GammaConfiguration::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<GammaConfiguration>("GAMMA_ARGS_KEY")
        } ?: throw IllegalArgumentException("GammaConfiguration received from args should not be null!")
        logger.i {
            "reInit. conf: $gammaConfiguration"
        }
    }

    fun skipGamma() {
        GammaDelegateHolder.isGammaCancelled = true
        gammaConfiguration.completeHandler.invoke()
        gammaConfiguration.closeGammaHandler.invoke(false)
        router.finish()
    }

    fun startGamma() {
        logger.i {
            "start gamma"
        }
        router.toGamma(gammaConfiguration)
    }

    companion object {
        val logger: KmLog = logging("GammaIntroViewModel")
    }
}
