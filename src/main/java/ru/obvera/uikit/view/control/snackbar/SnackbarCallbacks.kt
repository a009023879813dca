package ru.obvera.uikit.view.control.snackbar

/** Внутренние методы вьюхи снэкбара */
interface SnackbarCallbacks {
    /** колбэк для установки его внутрь вьюхи после инициализации */
    fun setOnCloseListener(onCloseButtonClick: () -> Unit)

    /** действие по нажатию на текст */
    fun setOnActionListener(onActionButtonClick: () -> Unit)
}
