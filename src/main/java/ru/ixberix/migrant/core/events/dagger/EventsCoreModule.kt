/*
 * Dagger module that provides the GuEventsHub, built from the Application instance.
 */
package ru.ixberix.migrant.core.events.dagger

import android.app.Application
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.ixberix.migrant.core.events.engine.GuEventsHub

@Module
class EventsCoreModule {
    @Singleton
    @Provides
    fun provideEventsHub(app: Application): GuEventsHub {
        return GuEventsHub(application = app)
    }
}
