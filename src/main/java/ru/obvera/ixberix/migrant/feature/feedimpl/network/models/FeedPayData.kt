package ru.obvera.ixberix.migrant.feature.feedimpl.network.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Данные для поиска услуги ЕПГУ
 * @property billNumber Номер квитанции
 * @property senderTypeCode Код поставщика данных
 * @property subscribe Суб счет
 * @property epguId Код Локации
 */
@Parcelize
data class FeedPayData(
    val billNumber: String? = null,
    val senderTypeCode: SenderTypeCode?= null,
    val subscribe: String? = null,
    val epguId: String? = null
): Parcelable
