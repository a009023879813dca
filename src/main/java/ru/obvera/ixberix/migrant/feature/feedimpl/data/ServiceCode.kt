package ru.obvera.ixberix.migrant.feature.feedimpl.data

/**
 * Класс содержит в себе код услуг, для которых есть специфика
 */
object ServiceCode {

    const val KINDER_GARTEN = "600331_1"
    const val ENROLL_IN_SCHOOL = "600426_1"
    const val ENROLL_IN_SCHOOL_V2 = "600368_1"
    const val CALL_DOCTOR_TO_HOME = "600722_1"

    /**
     * True only for the kindergarten code and the two school-enrolment codes; null or any other
     * code gives false.
     */
    fun isSchoolOrKinderService(passCodeEpguCode: String?) =
        setOf(
            KINDER_GARTEN,
            ENROLL_IN_SCHOOL,
            ENROLL_IN_SCHOOL_V2
        ).contains(passCodeEpguCode)
}
