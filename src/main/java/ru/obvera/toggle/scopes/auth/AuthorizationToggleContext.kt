package ru.obvera.toggle.scopes.auth

import ru.obvera.toggle.engine.ToggleContext

/**
 * Контекст подключения тогглеров авторизованного пользователя
 */
object AuthorizationToggleContext : ToggleContext
