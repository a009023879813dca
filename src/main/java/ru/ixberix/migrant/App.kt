/*
 * Application class that runs full startup only in the main process: it adds the app lifecycle
 * observer, applies WebView defaults, resets the language reported flag, activates AppMetrica and
 * registers the UI message activity callbacks. It then loads translations in a coroutine on the
 * main dispatcher. A SupervisorJob keeps one failed child from cancelling the scope. Other
 * processes only run the base onCreate, so nothing below is used there.
 */
package ru.ixberix.migrant

import android.app.Application

import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.common.util.ProcessUtils

import dagger.hilt.android.HiltAndroidApp

import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.data.events.AppEventsProducer
import ru.ixberix.migrant.events.ApplicationLifecycleObserver

import tormevo.UiMessagesActivityController

@HiltAndroidApp
class App : Hilt_App() {

    @Inject
    lateinit var appEventsProducer: AppEventsProducer

    @Inject
    lateinit var languageRepository: LanguageRepository

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    private val appScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onCreate() {
        if (!isMainProcess()) {
            super.onCreate()
            return
        }

        // Hilt injects the lateinit fields inside super.onCreate, so it must run before any of
        // them is read.
        super.onCreate()
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            ApplicationLifecycleObserver(appEventsProducer)
        )

        setupGuWebView()
        // Runs on every main-process start, so the reported condition begins each launch as false.
        languageRepository.setConditionIsReported(false)

        val config = AppMetricaConfig.newConfigBuilder(BuildConfig.APPMETRICA_KEY).build()
        AppMetrica.activate(this, config)

        registerActivityLifecycleCallbacks(
            UiMessagesActivityController,
        )

        appScope.launch {
            // Any Exception from loading translations is only logged, so startup goes on without
            // them.
            try {
                localizationProvider.initializeTranslations()
            } catch (e: Exception) {
                logger.error { "Library failed" }
            }
        }
    }

    @Suppress("SameParameterValue")
    private fun isMainProcess(): Boolean =
        ProcessUtils.getMyProcessName() == "ru.ixberix.migrant"

    companion object {

        val logger = logging("Application")
    }
}
