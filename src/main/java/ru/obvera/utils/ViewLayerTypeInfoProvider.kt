package ru.obvera.utils

/**
 * Информация о типе слоя.
 */
interface ViewLayerTypeInfoProvider {

    /**
     * Тип слоя [android.view.View.getLayerType].
     */
    val layerType: Int
}
