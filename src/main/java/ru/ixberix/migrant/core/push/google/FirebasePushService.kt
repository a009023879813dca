/*
 * Subclasses FirebaseMessagingService with no overrides, keeping all inherited behavior.
 */
package ru.ixberix.migrant.core.push.google

import com.google.firebase.messaging.FirebaseMessagingService

internal class FirebasePushService : FirebaseMessagingService()
