package tormevo.internal.model

/**
 * Applied through UiMessagesContentView.setMode, which expands or collapses the list.
 */
enum class SnackbarListMode {

  /**
   * Развернутый список сообщений
   */
  Expanded,

  /**
   * Свернутый (компактный) список сообщений
   */
  Collapsed,
}
