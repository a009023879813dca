package ru.ixberix.migrant.core.common

import javax.inject.Inject
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.core.ui_messages.UiMessagesController
import ru.ixberix.migrant.data.events.LanguageEventsFlow
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.permissions.api.PermissionManager

/**
 *  Базовые зависимости, которые могут понадобиться в разных частях приложения. Для различных экранов может быть
 *  определено больше конкретных типизированных зависимостей, но те, что определены здесь, должны быть предоставлены
 *  во всех случаях. Это удобный способ минимизировать кол-во зависимостей, явно передаваемых в BaseViewModel.
 */
class BaseDependencies @Inject constructor(
    val uiMessagesController: UiMessagesController,
    val permissionManager: PermissionManager,
    val languageEventsFlow: LanguageEventsFlow,
    val languageInteractor: LanguageRepository,
    val analyticManager: AnalyticsManager
)
