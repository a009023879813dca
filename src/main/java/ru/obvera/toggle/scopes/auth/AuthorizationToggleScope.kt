package ru.obvera.toggle.scopes.auth

import ru.obvera.toggle.engine.ToggleScope
import ru.obvera.toggle.scopes.CryptoToggleFlags

/**
 * Область видимости для авторизованного пользователя
 */
interface AuthorizationToggleScope : ToggleScope<AuthorizationToggleContext>, CryptoToggleFlags
