/*
 * Supplies the app-wide Room database stored under the name digitalprofile, created once per
 * singleton component and built with no extra builder options.
 */
package ru.ixberix.migrant.feature.digitalprofiledata.di

import android.content.Context

import androidx.room.Room

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import ru.ixberix.migrant.feature.digitalprofiledata.storage.DigitalProfileDatabase

@Module
@InstallIn(SingletonComponent::class)
abstract class DigitalProfileDataModule{
    /**
     * The provider sits in a companion object so Dagger can call it without creating an instance
     * of the abstract module.
     */
    companion object {
        @Singleton
        @Provides
        fun provideDigitalProfileDataBase(
            @ApplicationContext appContext: Context
        ) : DigitalProfileDatabase {
            return Room.databaseBuilder(
                appContext,
                DigitalProfileDatabase::class.java,
                "digitalprofile"
            ).build()
        }
    }
}
