package ru.obvera.toggle.engine

/**
 * Интерфейс, содержащие флаги экрана или блока UI
 */
interface ToggleScope<TContext: ToggleContext> {

    /**
     * Пересоотношает список флагов и загружает актуальные значения для переданного контекста.
     * Вызов метода является точкой получения новых значений флагов в приложении
     */
    suspend fun update(context: TContext)
}
