package ru.obvera.trust.crypto.base.screens.domain

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Слушатель не сохраняется в Parcel, после восстановления он равен null
 */
@Parcelize
class ReinitScreenResultListenerWrapper(
    @IgnoredOnParcel
    val resultListener: ReinitScreenResultListener? = null
) : Parcelable
