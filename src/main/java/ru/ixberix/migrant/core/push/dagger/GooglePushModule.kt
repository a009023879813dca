/*
 * Binds PushTokenProvider to the Firebase-backed implementation for dependency injection.
 */
package ru.ixberix.migrant.core.push.dagger

import dagger.Module
import dagger.Provides

import ru.ixberix.migrant.core.push.api.PushTokenProvider
import ru.ixberix.migrant.core.push.google.FirebasePushTokenProvider

@Module
class GooglePushModule {

    /**
     * No scope is set, so each injection gets a new instance.
     */
    @Provides
    fun providePushTokenProvider(): PushTokenProvider = FirebasePushTokenProvider()
}
