/*
 * Sealed base type shared by SnackBarMessage and SnackBarMessageDelimiter.
 */
package ru.ixberix.migrant.core.common.snackbar

sealed class SnackBarItem
