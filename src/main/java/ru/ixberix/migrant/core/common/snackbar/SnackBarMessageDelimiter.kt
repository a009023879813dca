/*
 * A stateless marker entry among SnackBarItem values; it has no fields.
 */
package ru.ixberix.migrant.core.common.snackbar

object SnackBarMessageDelimiter: SnackBarItem()
