package ru.obvera.ixberix.migrant.feature.feedimpl.network.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Данные оплаты для сервиса ФНС
 * @property informerInn ИНН (НСИ ФНС: NSI_TBL_UFNS_INFORMER_INN)
 * @property uin Уникальный идентификатор начисления, ключ-параметр "UIN"
 */
@Parcelize
data class FnsPayData(
    val informerInn: String,
    val uin: String?
): Parcelable
