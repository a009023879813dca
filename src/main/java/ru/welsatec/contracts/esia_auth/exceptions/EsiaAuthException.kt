package ru.welsatec.contracts.esia_auth.exceptions

/**
 * A sealed class that represents different types of authentication exceptions that might occur during
 * the ESIA (Unified Identification and Authentication System) authentication process.
 *
 * The sealed class has two subclasses, [EsiaAuthSessionExpiredException] and [EsiaUnavailableException],
 * which represent different types of authentication errors.
 */
sealed class EsiaAuthException : Exception() {

  /**
   * Authentication exception that indicates the authentication session has expired.
   */
  class EsiaAuthSessionExpiredException : EsiaAuthException()

  /**
   * Authentication exception that indicates the ESIA (Unified Identification and Authentication System)
   * is currently unavailable.
   */
  class EsiaUnavailableException : EsiaAuthException()
}
