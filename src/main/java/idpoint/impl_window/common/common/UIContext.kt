package idpoint.impl_window.common.common

/**
 * Контекст UI
 */
interface UIContext {
    /**
     * [UserInterfaceAlternative]
     */
    val ui: UserInterfaceAlternative
    /**
     * идентификатор ресурса 'Логотип приложения'
     */
    val appLogoId: Int
    /**
     * идентификатор ресурса 'Логотип приложения с надписью'
     */
    val appLogoWithTitleId: Int
    /**
     * идентификатор ресурса 'Иконка приложения'
     */
    val appIconId: Int
    /**
     * идентификатор ресурса цвета завершения
     */
    val doneColorId: Int
    /**
     * идентификатор ресурса цвета действия
     */
    val actionColorId: Int
    /**
     * идентификатор ресурса фирменного цвета
     */
    val brandColorId: Int
}
