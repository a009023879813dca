package iit.trustservice.messaging

import android.app.Application

/**
 * Gets the messaging application from this application or returns null.
 */
val Application.messaging: MessagingApplication?
    get() {
    // Null when the Application does not implement MessagingApplicationHost.
    return (this as? MessagingApplicationHost)?.messagingApplication
}
