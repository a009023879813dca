/*
 * Lets code that only holds a Context reach the ElapInteractor in the application's Hilt
 * component, through the elapDataModuleEntryPoint extension property.
 */
package ru.ixberix.migrant.feature.elapdata.di

import android.content.Context

import dagger.hilt.android.EntryPointAccessors

import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor

interface ElapDataModuleEntryPoint {

  val elapIntarctor: ElapInteractor

  companion object {

    val Context.elapDataModuleEntryPoint: ElapDataModuleEntryPoint
      get() {
        return EntryPointAccessors.fromApplication(
          this,
          ElapDataModuleEntryPoint::class.java
        )
      }
  }
}
