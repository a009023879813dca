/*
 * A fixed catalogue of four service kinds, each tied to title and description keys, a drawable
 * icon and a service id.
 */
package ru.ixberix.migrant.feature.services.domain

import ru.ixberix.migrant.feature.services.R

/**
 * titleRes and descriptionRes are String keys, while iconRes is an Int drawable id from this
 * module's R.
 */
enum class ServiceType(
    val titleRes: String,
    val descriptionRes: String,
    val iconRes: Int,
    val serviceId: String
) {
    /**
     * serviceId values are strings, so compare them as text, not as numbers.
     */
    REGISTRATION(
        titleRes = "registration_service_title",
        descriptionRes = "registration_service_description",
        iconRes = R.drawable.ic_registration,
        serviceId = "600380"
    ),
    MEDICAL_INSURANCE(
        titleRes = "medical_insurance_title",
        descriptionRes = "medical_insurance_description",
        iconRes = R.drawable.ic_medicine,
        serviceId = "610067"
    ),
    WORK_PATENT(
        titleRes = "work_patent_title",
        descriptionRes = "work_patent_description",
        iconRes = R.drawable.ic_work_sertificate,
        serviceId = "600490"
    ),
    EMPLOYMENT_NOTICE(
        titleRes = "employment_notice_title",
        descriptionRes = "employment_notice_description",
        iconRes = R.drawable.ic_work_on_notification,
        serviceId = "600585"
    )
}
