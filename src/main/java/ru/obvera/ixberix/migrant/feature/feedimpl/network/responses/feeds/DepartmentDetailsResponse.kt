/*
 * Holds a department's details as nested data classes in which every field is nullable, plus one
 * helper that reads a flag from the additional attributes. Callers check each level for null
 * before use, and isNoFeedPriliminary is the only member that adds behaviour.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.AddAttr
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.getAttrValue

/**
 * Top-level response, in which description, passport and stateOrg are separate branches that are
 * read independently of each other.
 */
data class DepartmentDetailsResponse(
    val additionalAttributes: List<AddAttr>?,
    val description: Description?,
    val passport: Passport?,
    val stateOrg: List<StateOrg>?,
    val version: Int?
) {
    data class Description(
        val eserviceOnline: Boolean?,
        val gisdo: Boolean?,
        val posAppealAvailable: Boolean?,
        val ordering: Ordering?,
        val paymentInfo: PaymentInfo?,
        val procedureTitle: String?,
        val reasonsInfo: ReasonsInfo?,
        val recipientCodes: List<String>?,
        val recipients: List<Recipient>?,
        val results: Results?,
        val timeTerm: TimeTerm?,
        val gisDoStateStructureExtId: String?
    ) {

        data class Recipient(
            val comment: String?,
            val name: String?
        )

        data class Results(
            val description: String?
        )

        data class Ordering(
            val url: String?
        )

        data class PaymentInfo(
            val description: String?,
            val payments: List<Any?>?
        )

        data class ReasonsInfo(
            val commonInfo: String?,
            val rejectReasons: RejectReasons?
        ) {
            data class RejectReasons(
                val description: String?,
                val grounds: List<Ground?>?
            ) {
                data class Ground(
                    val description: String?,
                    val title: String?
                )
            }
        }

        data class TimeTerm(
            val terms: String?
        )
    }

    data class Passport(
        val epguId: String?,
        val icons: List<Icon?>?,
        val id: String?,
        val services: List<Service?>?,
        val title: String?,
        val updated: String?
    ) {
        data class Service(
            val epguId: String?,
            val id: Id?,
            val selected: Boolean?,
            val title: String?,
            val url: String?
        ) {
            data class Id(
                val eid: String?,
                val lid: String?
            )
        }

        /**
         * This is a different type from StateOrg.Icon, which has only a path and no iconType.
         */
        data class Icon(
            val iconType: String?,
            val path: String?
        )
    }

    data class StateOrg(
        val icons: List<Icon?>?,
        val id: String?,
        val title: String?
    ) {
        data class Icon(
            val path: String?
        )
    }

    /**
     * Returns null, not false, when additionalAttributes is null or the "noFeedPreliminary" lookup
     * gives null. Otherwise it returns whatever parseBooleanPreliminary yields for the found
     * value, which can also be null.
     */
    fun isNoFeedPriliminary(): Boolean? {
        return additionalAttributes?.let {
            it.getAttrValue("noFeedPreliminary")?.parseBooleanPreliminary()
        }
    }
}
