package ru.obvera.region.navigation

import javax.inject.Inject

import ru.ixberix.migrant.core.navigation.Navigator

/**
 * Роутер для выбора региона.
 *
 * @property navigator Роутер приложения.
 * @property servicesScreens Набор экранов модуля
 *
 */
class RegionRouter @Inject constructor(
    private val navigator: Navigator,
    private val servicesScreens: RegionScreens
) {
}
