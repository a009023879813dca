/*
 * App name, used as an injection qualifier and translations-manager argument.
 */
package ru.ixberix.migrant.core.localization

const val APP_NAME = "ruID"
