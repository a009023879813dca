/*
 * Marker type shared by dialog results and user actions.
 */
package ru.obvera.permissions.api

interface PermissionEvent
