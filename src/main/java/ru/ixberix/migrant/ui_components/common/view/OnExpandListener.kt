package ru.ixberix.migrant.ui_components.common.view

/**
 * Reports the section's new open or closed state.
 */
interface OnExpandListener {
    /**
     * Метод для изменения состояния секции.
     * @param expand true, если секция открытая, false — если закрыта
     */
    fun onExpand(expand: Boolean)
}
