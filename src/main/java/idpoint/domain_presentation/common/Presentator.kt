/*
 * Declares the formatter that turns domain values into display data: certificates and roles,
 * contractor details, and workflow states, times and periods. Callers hand in raw fields such as
 * INN, KPP, OGRN, state and timestamps, and get back plain strings or the RoleWithTitle,
 * StickerWithTitle and CertificateFieldsGroup holders. No implementation is present, so the exact
 * wording and formatting are left to the implementer.
 */
package idpoint.domain_presentation.common

import idpoint.domain.edo.EdoContractorDatedStatus
import idpoint.domain.edo.EdoFormAddress
import idpoint.domain.idpoint.IDPointCertificateFields
import idpoint.domain.idpoint.IDPointCertificateState
import idpoint.domain.idpoint.IDPointCertificateVariant
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain.idpoint.IDPointWorkflowError
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowType

interface Presentator {
    /**
     * The validity period is nullable, so implementations must handle certificates that have no
     * known period.
     */
    fun certificateDescription(role: IDPointRole, certificateState: IDPointCertificateState, validityPeriod: Long?): RoleWithTitle
    fun certificateFields(certificate: IDPointCertificateFields, role: IDPointRole?): List<CertificateFieldsGroup>
    fun certificateGroup(group: CertificateGroup, numberOfItems: Int): String
    fun contractorInfo(inn: String?, kpp: String?): String?
    fun contractorRequisites(address: EdoFormAddress?, inn: String?, kpp: String?, ogrn: String?, operator: String?, roamingGuid: String?): List<Pair<String, String>>
    fun contractorStatus(datedStatus: EdoContractorDatedStatus): StickerWithTitle
    val contractorDefaultName: String
    val workflowsDefaultTitle: String
    fun trustedCertificateDescription(certificate: IDPointCertificateFields?): RoleWithTitle
    /**
     * The role and variant default to null, so callers can describe a workflow by its type alone.
     */
    fun workflowCompleteMessage(type: IDPointWorkflowType, role: IDPointRole? = null, certificateVariant: IDPointCertificateVariant? = null): String
    fun workflowDescription(type: IDPointWorkflowType, role: IDPointRole? = null, certificateVariant: IDPointCertificateVariant? = null): String
    /**
     * Unlike the short form, the full form also receives the workflow error and its message.
     */
    fun workflowFullMessage(
        type: IDPointWorkflowType, role: IDPointRole, certificateVariant: IDPointCertificateVariant,
        state: IDPointWorkflowState, stateMessage: String?, error: IDPointWorkflowError?, errorMessage: String?, time: Long?
    ): StickerWithTitle
    fun workflowShortMessage(
        type: IDPointWorkflowType, role: IDPointRole, certificateVariant: IDPointCertificateVariant,
        state: IDPointWorkflowState, stateMessage: String?, time: Long?
    ): StickerWithTitle
    fun workflowTimeDescription(time: Long, period: CalendarDay): String
    fun workflowTypeDescription(type: IDPointWorkflowType): String
    fun workflowsPeriodName(calendarDay: CalendarDay): String
}
