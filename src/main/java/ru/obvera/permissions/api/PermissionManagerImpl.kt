/*
 * Concrete PermissionManager with no added behaviour; every check is inherited.
 */
package ru.obvera.permissions.api

import android.content.Context

class PermissionManagerImpl(context: Context) : PermissionManager(context)
