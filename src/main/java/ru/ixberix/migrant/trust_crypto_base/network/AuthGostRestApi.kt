/*
 * Marker annotation for classes; it has no members and keeps Kotlin's default runtime retention.
 */
package ru.ixberix.migrant.trust_crypto_base.network

@Target(AnnotationTarget.CLASS)
annotation class AuthGostRestApi()
