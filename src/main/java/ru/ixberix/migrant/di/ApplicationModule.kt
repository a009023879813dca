/*
 * Supplies application-wide dependencies to the Dagger graph, most of them built from the
 * application Context that Hilt injects. Every @Provides method except provideActivity is
 * @Singleton, so the component builds each object on first request and gives the same instance to
 * every later consumer. RemoteUiMessagesProvider is built from three other graph bindings rather
 * than from the context.
 */
package ru.ixberix.migrant.di

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

import ru.ixberix.migrant.core.disclaimers.domain.interactors.DisclaimerInteractor
import ru.ixberix.migrant.core.disclaimers.ui.snackbar.RemoteSnackbarMessagesProviderImpl
import ru.ixberix.migrant.core.ui_messages.UiMessagesController
import ru.ixberix.migrant.core.ui_messages.UiMessagesControllerImpl
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.platform.AppEnvironmentInfo
import ru.ixberix.migrant.platform.impl.AppEnvironmentInfoImpl
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.permissions.api.PermissionManager
import ru.obvera.permissions.api.PermissionManagerImpl
import ru.obvera.safety.debugger.DebugDetector
import ru.obvera.safety.emulator.EmulatorDetector
import ru.obvera.safety.root.RootDetector
import ru.obvera.uimessages.RemoteUiMessagesProvider

@Module
class ApplicationModule {

    /**
     * The manager is built on the application Context rather than an Activity, so keeping it in a
     * singleton holds no screen in memory.
     */
    @Provides
    @Singleton
    fun providesProxyManager(
        @ApplicationContext context: Context
    ): PermissionManager =
        PermissionManagerImpl(context)

    @Provides
    @Singleton
    fun providesUiMessagesController(
    ): UiMessagesController = UiMessagesControllerImpl()

    /**
     * Both literal arguments are fixed in this call, so changing them means editing it. Every
     * consumer sees the same values through the one singleton.
     */
    @Provides
    @Singleton
    fun providesAppEnvironmentInfo(
        @ApplicationContext context: Context
    ): AppEnvironmentInfo = AppEnvironmentInfoImpl(context, "1.0.1.327", 327)

    @Provides
    @Singleton
    fun providesAppResources(@ApplicationContext context: Context): Resources {
        return context.resources
    }

    /**
     * Every injected SharedPreferences comes from this one private file, so any consumer that asks
     * for the bare type shares its keys with all the others.
     */
    @Provides
    @Singleton
    fun providesSharedPreferences(@ApplicationContext context: Context): SharedPreferences {
        return context.getSharedPreferences("LocalizationModule", Context.MODE_PRIVATE)
    }

    @Provides
    @Singleton
    fun provideRootDetector(
        @ApplicationContext applicationContext: Context,
    ): RootDetector {
        return RootDetector(applicationContext)
    }

    @Provides
    @Singleton
    fun provideEmulatorDetector(
        @ApplicationContext applicationContext: Context,
    ): EmulatorDetector {
        return EmulatorDetector(applicationContext)
    }

    @Provides
    @Singleton
    fun provideDebugDetector(
        @ApplicationContext applicationContext: Context,
    ): DebugDetector {
        return DebugDetector(applicationContext)
    }

    /**
     * Dagger resolves the three constructor arguments from their own bindings. If any of them has
     * no binding, building the graph fails at compile time.
     */
    @Provides
    @Singleton
    fun bindRemoteUiMessagesProvider(
        interactor: DisclaimerInteractor,
        analyticsManager: AnalyticsManager,
        authPrefs: AuthPrefs,
    ): RemoteUiMessagesProvider = RemoteSnackbarMessagesProviderImpl(
        interactor, analyticsManager, authPrefs
    )

    /**
     * This binding is unscoped, so each request runs the lookup again. It returns the application
     * context, not an Activity.
     */
    companion object {
        @Provides
        fun provideActivity(@ApplicationContext app: Context): Context
            = app.applicationContext
            ?: throw IllegalStateException(
                "Current activity must be not null. Did you forget to set your activity to MainApplication?"
            )
    }
}
