package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.mvi

/**
 * Интерфейс что у элементов списка должны быть уникальные идентификаторы
 * и тип, чтоб вьюхолдеры определялись по типу, при изменении списка
 * компрейт контент айтемов и ид-шников айтемов
 * */
interface IMviItem {

    /**
     * Тип, чтоб однозначно определяться с вью холдером
     * */
    val typeId: Int

    /**
     * Сравнение по ид в рамках элемента
     * */
    val id: Long

    /**
     * Идентификационные подлинности айтема
     * */
    fun areItemsTheSame(item: IMviItem) = (id == item.id)

    /**
     * Сравнение содержимого элементов
     * */
    fun areContentsTheSame(item: IMviItem): Boolean
}
