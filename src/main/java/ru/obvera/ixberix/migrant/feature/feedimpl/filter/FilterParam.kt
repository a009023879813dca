package ru.obvera.ixberix.migrant.feature.feedimpl.filter

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.CounterType

/**
 * Фильтры, передаваемые виджету ленты в аргументах (ключ "filter_types").
 * @property unread выбрать фильтр непрочитанных
 * @property types типы лент, по которым отмечаются фильтры
 */
@Parcelize
data class FilterParam(
    val unread: Boolean = false,
    val types: List<CounterType> = emptyList()
) : Parcelable
