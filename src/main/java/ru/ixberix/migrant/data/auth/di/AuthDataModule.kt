/*
 * Dagger module that builds the auth-layer objects from preference stores, event producers, a
 * crypter and the Application. Session and PinHolder are singleton-scoped, so every consumer in
 * the component shares one instance of each. Fingerprint has no scope.
 */
package ru.ixberix.migrant.data.auth.di

import android.app.Application

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.ixberix.migrant.data.auth.PinHolder
import ru.ixberix.migrant.data.auth.Session
import ru.ixberix.migrant.data.auth.util.Crypter
import ru.ixberix.migrant.data.events.SessionEventsProducer
import ru.ixberix.migrant.data.events.UserEventsProducer
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.obvera.fingerprint.Fingerprint

@Module
abstract class AuthDataModule {

    companion object {
        @Provides
        @Singleton
        fun provideSession(
            authPrefs: AuthPrefs,
            profilePrefs: ProfilePrefs,
            sessionEventsProducer: SessionEventsProducer,
            userEventsProducer: UserEventsProducer
        ): Session {
            return Session(
                authPrefs = authPrefs,
                profilePrefs = profilePrefs,
                userEventsProducer = userEventsProducer,
                sessionEventsProducer = sessionEventsProducer
            )
        }

        @Provides
        @Singleton
        fun providePinHolder(
            authPrefs: AuthPrefs,
            crypter: Crypter
        ): PinHolder = PinHolder(authPrefs, crypter)

        /**
         * With no scope annotation, each injection point receives a new Fingerprint built from the
         * Application.
         */
        @Provides
        fun provideFingerprint(application: Application) = Fingerprint(application)
    }
}
