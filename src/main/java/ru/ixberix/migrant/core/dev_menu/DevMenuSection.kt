package ru.ixberix.migrant.core.dev_menu

/**
 * Точка расширения: каждая фича-секция имплементирует этот интерфейс и
 * регистрирует свои composable-экраны через [DevMenuBuilder]. Root-композиция
 * ([DevMenuContent]) перебирает все переданные секции; пункт корневого списка
 * ведёт на [route].
 */
public interface DevMenuSection {
  /** Заголовок пункта в корневом списке. */
  public val title: String

  /** Бинд-роут — должно совпадать с тем, что регистрируется через [DevMenuBuilder.screen]. */
  public val route: String

  /** Порядок отображения в root-списке. */
  public val priority: Int get() = 0

  /** Подключить composable-экраны секции в общем nav-граф. */
  public fun DevMenuBuilder.register()
}
