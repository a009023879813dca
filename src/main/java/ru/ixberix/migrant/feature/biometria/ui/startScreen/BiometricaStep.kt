/*
 * Wraps one BiometricaInfoDataState value as a Parcelable so it can travel in a Bundle.
 */
package ru.ixberix.migrant.feature.biometria.ui.startScreen

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BiometricaStep(
   val step: BiometricaInfoDataState
) : Parcelable
