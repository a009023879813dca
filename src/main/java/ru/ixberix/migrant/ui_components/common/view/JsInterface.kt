package ru.ixberix.migrant.ui_components.common.view

/**
 * Любая реализация js mixin'а
 */
interface JsInterface {
    /**
     * jsName - имя скрипта
     */
    val jsName: String
}
