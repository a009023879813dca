package ru.ixberix.migrant.ui_components.common.view

/**
 * Возможные проблемы при загрузке страницы
 */
enum class GuWebViewPageLoadProblem {
    /**
     * Сетевая ошибка
     */
    Network,

    /**
     * Ошибка выполнения скрипта
     */
    JavaScript,

    /**
     * Страница пуста
     */
    Render
}
