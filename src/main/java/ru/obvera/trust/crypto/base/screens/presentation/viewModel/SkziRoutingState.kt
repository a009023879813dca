/*
 * Lists three routing targets, parcelable so they can travel in a Bundle.
 */
package ru.obvera.trust.crypto.base.screens.presentation.viewModel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class SkziRoutingState  : Parcelable{
    ToRegistration,
    ToAuth,
    ToBiometria
}
