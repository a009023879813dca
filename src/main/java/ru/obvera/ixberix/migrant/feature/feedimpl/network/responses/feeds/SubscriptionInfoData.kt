/*
 * Pairs a non-null subscription code with a nullable status; the companion holds named string
 * constants, which the class itself never reads.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

data class SubscriptionInfoData(
    val code: String,
    val status: String?
) {
    companion object {
        const val NOT_SUBSCRIBED = "NOT_SUBSCRIBED"
        const val UNSUBSCRIBED = "UNSUBSCRIBED"
        const val SUBSCRIBED = "SUBSCRIBED"
        const val DENY_SUBSCRIPTION = "DENY_SUBSCRIPTION"
        const val REMIND_LATER = "REMIND_LATER"

        const val PR = "PR"
    }
}
