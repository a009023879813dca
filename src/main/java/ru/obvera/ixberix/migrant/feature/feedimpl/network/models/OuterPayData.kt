package ru.obvera.ixberix.migrant.feature.feedimpl.network.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every part defaults to null, so an instance may carry no payment data at all. Callers must
 * handle each part being absent.
 */
@Parcelize
data class OuterPayData(
    /**
     * Данные для оплаты на ЕПГУ
     */
    val feedPayData: FeedPayData? = null,
    /**
     * Данные для оплаты на Госуслугах
     */
    val gepsPayData: GepsAddParams? = null,

    /**
     * Данные для оплаты в ФНС
     */
    val fnsPayData: FnsPayData? = null
): Parcelable
