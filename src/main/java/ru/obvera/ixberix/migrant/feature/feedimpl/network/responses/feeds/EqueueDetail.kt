/*
 * Holds a deserialized event detail: the raw event, a list of attribute entries and a local date
 * string. Every typed field is a computed property that looks up one named attribute on each
 * access, with nothing cached. A missing attribute list makes most getters return null. The record
 * source, the date and the reservation flag are parsed from strings when they are read.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import java.util.Date
import kotlinx.serialization.Serializable
import ru.ixberix.migrant.utils.extensions.convertStringToDate
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.AddAttr
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.getAttrValue

@Serializable
data class EqueueDetail(
    val event: Event?,
    val eventAttributes: List<AddAttr>?,
    val localEventDate: String?,
) {

    val equeueServiceName: String?
        get() = eventAttributes?.getAttrValue("nameService")

    val nameStateOrganization: String?
        get() = eventAttributes?.getAttrValue("nameStateOrganization")

    val nameStateStructure: String?
        get() = eventAttributes?.getAttrValue("namestatestructure")

    val description: String?
        get() = eventAttributes?.getAttrValue("description")

    val phone: String?
        get() = eventAttributes?.getAttrValue("phone")

    val eserviceId: String?
        get() = eventAttributes?.getAttrValue("eserviceId")

    val orgId: String?
        get() = eventAttributes?.getAttrValue("orgId")

    val cancelLink: String?
        get() = eventAttributes?.getAttrValue("cancelLink")

    val equeueOrderId: String?
        get() = eventAttributes?.getAttrValue("equeueOrderId")

    val editLinkTime: String?
        get() = eventAttributes?.getAttrValue("editLinkTime")

    val editLinkOrgChange: String?
        get() = eventAttributes?.getAttrValue("editLink_org_change")

    val targetId: String?
        get() = eventAttributes?.getAttrValue("targetId")

    val pincode: String?
        get() = eventAttributes?.getAttrValue("pincode")

    val address: String?
        get() = eventAttributes?.getAttrValue("address")

    val selectedHall: String?
        get() = eventAttributes?.getAttrValue("selectedHall")

    val hallAddress: String?
        get() = eventAttributes?.getAttrValue("hallAddress")

    val window: String?
        get() = eventAttributes?.getAttrValue("window")

    val referral: String?
        get() = eventAttributes?.getAttrValue("referral")

    val doctorName: String?
        get() = eventAttributes?.getAttrValue("doctorname")

    val doctor: String?
        get() = eventAttributes?.getAttrValue("doctor")

    val serviceType: String?
        get() = eventAttributes?.getAttrValue("serviceType")

    // The patient name is only shown when the appointment was made for another person
    val pacientName: String?
        get() = if (eventAttributes?.getAttrValue("anotherperson") == ANOTHER_PACIENT_V)
            /**
             * If the flag differs from "Y", or the list or flag is missing, this returns an empty
             * string rather than null. The equality check proves the list is non-null, so the
             * smart cast allows the plain call here.
             */
            eventAttributes.getAttrValue("pacientname") else ""

    /**
     * The "source" value must match a Record constant name exactly. An unknown name makes valueOf
     * throw IllegalArgumentException, which runCatching turns into null.
     */
    val record: Record?
        get() = eventAttributes?.getAttrValue("source")?.let { runCatching { Record.valueOf(it) }.getOrNull() }

    val vaccination: String?
        get() = eventAttributes?.getAttrValue("vacc_name")

    /**
     * A missing localEventDate is passed on as an empty string, so this property is non-null and
     * the converter alone decides how a blank date is handled.
     */
    val dateEvent: Date
        get() = convertStringToDate(localEventDate ?:"", false)

    /**
     * Null when the list or the attribute is absent; otherwise parseBooleanPreliminary decides the
     * value.
     */
    val isPreLiminaryReservation: Boolean? get() = eventAttributes?.getAttrValue("preliminaryReservation")?.parseBooleanPreliminary()

    companion object {
        // The only "anotherperson" value that makes pacientName show the stored name.
        private const val ANOTHER_PACIENT_V = "Y"
    }
}
