package ru.welsatec.contracts.esia_auth.models

/**
 * Представляет собой модель данных ([data class]),
 * содержащую информацию о сессии аутентификации ЕСИА (Единой системы идентификации и аутентификации).
 *
 * @property sessionId идентификатор сессии.
 * @property accessToken токен доступа, является обязательным и ему нельзя присвоить null.
 */
data class SkziAuthSession(
  /**
   * Идентификатор сессии.
   */
  val sessionId: String,

  /**
   * Токен доступа. Является обязательным и ему нельзя присвоить null.
   */
  val accessToken: String
)
