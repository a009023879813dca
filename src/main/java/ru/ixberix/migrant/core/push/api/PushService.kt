/*
 * Declares PushService as an interface with no members of its own.
 */
package ru.ixberix.migrant.core.push.api

interface PushService
