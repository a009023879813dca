/*
 * Dagger module that binds the snackbar queue interface to the SnackbarQueue implementation.
 */
package ru.ixberix.migrant.core.common.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.ixberix.migrant.core.common.snackbar.SnackbarQueue
import ru.obvera.uikit.view.control.snackbar.Snackbar
import ru.obvera.uikit.view.control.snackbar.SnackbarConfig
import ru.obvera.uikit.view.control.snackbar.SnackbarQueueInterface

@Module
class SnackbarModule {

    /**
     * Singleton scope gives every injection site in the component one shared queue instance.
     */
    @Provides
    @Singleton
    fun provideSnackbarQueue(
    ): SnackbarQueueInterface<SnackbarConfig<Snackbar>> = SnackbarQueue()
}
