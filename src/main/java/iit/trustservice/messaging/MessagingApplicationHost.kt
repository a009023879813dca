/*
 * Lets an Application expose the listener that Application.messaging looks up.
 */
package iit.trustservice.messaging

interface MessagingApplicationHost {

    val messagingApplication : MessagingApplication
}
