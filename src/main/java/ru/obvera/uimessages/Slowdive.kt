package ru.obvera.uimessages

/**
 * Marks the message types of this library whose instances are shown for a limited time
 * ([TemporarySnackbarMessage]). It carries no behaviour of its own.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class Slowdive
