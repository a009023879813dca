/*
 * Maps domain values of workflows, certificates, contractors and calendar periods to display text
 * by handing each call to presentation extension functions, so callers that hold only the
 * Presentator interface get this window's wording. The object keeps no state. Fixed phrases pass
 * through T, which returns its argument unchanged and only marks the phrase for extraction.
 */
package idpoint.impl_window.common.common

import idpoint.domain.edo.EdoContractorDatedStatus
import idpoint.domain.edo.EdoFormAddress
import idpoint.domain.idpoint.IDPointCertificateFields
import idpoint.domain.idpoint.IDPointCertificateState
import idpoint.domain.idpoint.IDPointCertificateVariant
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain.idpoint.IDPointWorkflowError
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowType
import idpoint.domain_presentation.common.CalendarDay
import idpoint.domain_presentation.common.CalendarPeriod
import idpoint.domain_presentation.common.CertificateFieldsGroup
import idpoint.domain_presentation.common.CertificateGroup
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.common.Role
import idpoint.domain_presentation.common.RoleWithTitle
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.impl_window.common.presentation.*

/**
 * Реализация [Presentator]
 */
object PresentatorImpl : Presentator {
    override val workflowsDefaultTitle: String
        get() = T("Задачи")

    override val contractorDefaultName: String
        get() = T("Контрагент")

    // The text depends only on type; role and certificateVariant are not used here.
    override fun workflowCompleteMessage(
        type: IDPointWorkflowType,
        role: IDPointRole?,
        certificateVariant: IDPointCertificateVariant?
    ) =
        type.getCompleteExclamation()

    // The when is an expression over every CalendarPeriod, so adding a value to that enum stops
    // compilation until it is named here. THIS_YEAR passes true to getMonthReadablePresentation,
    // while PREVIOUS_YEARS uses its default argument.
    override fun workflowsPeriodName(calendarDay: CalendarDay) =
        when (calendarDay.period){
            CalendarPeriod.TODAY -> T("Сегодня")
            CalendarPeriod.YESTERDAY -> T("Вчера")
            CalendarPeriod.THIS_MONTH -> T("В этом месяце")
            CalendarPeriod.LAST_MONTH -> T("В прошлом месяце")
            CalendarPeriod.THIS_YEAR -> calendarDay.day.getMonthReadablePresentation(true)
            CalendarPeriod.PREVIOUS_YEARS -> calendarDay.day.getMonthReadablePresentation()
        }

    // Role and state are converted separately, and validityPeriod, which may be null, goes
    // unchanged to the state's presentation.
    override fun certificateDescription(
        role: IDPointRole,
        certificateState: IDPointCertificateState,
        validityPeriod: Long?
    ) =
        RoleWithTitle(
            role = role.toPresentation(),
            title = certificateState.toPresentation(validityPeriod)
        )

    // The role is always ISSUER whatever the certificate, and a null certificate is passed on to
    // the nullable-receiver extension.
    override fun trustedCertificateDescription(certificate: IDPointCertificateFields?) =
        RoleWithTitle(
            Role.ISSUER,
            title = certificate.toReadableInfoPresentation()
        )

    // Gives the short form built from INN and KPP only, while contractorRequisites below builds
    // the full set.
    override fun contractorInfo(inn: String?, kpp: String?) =
        contractorRequisitesBriefPresentation(inn, kpp)

    override fun certificateFields(certificate: IDPointCertificateFields, role: IDPointRole?) =
        certificate.readablePresentation(role)

    override fun certificateGroup(group: CertificateGroup, numberOfItems: Int) =
        group.toPresentation(numberOfItems)

    override fun workflowFullMessage(
        type: IDPointWorkflowType,
        role: IDPointRole,
        certificateVariant: IDPointCertificateVariant,
        state: IDPointWorkflowState,
        stateMessage: String?,
        error: IDPointWorkflowError?,
        errorMessage: String?,
        time: Long?
    ) =
        type.toFullMessage(role, certificateVariant, state, stateMessage, error, errorMessage, time)

    override fun workflowTimeDescription(
        time: Long,
        period: CalendarDay
    ): String {
        TODO()
    }

    override fun workflowTypeDescription(type: IDPointWorkflowType): String {
        TODO()
    }

    // As in workflowCompleteMessage, certificateVariant is not used, so only type and role shape
    // the text.
    override fun workflowDescription(
        type: IDPointWorkflowType,
        role: IDPointRole?,
        certificateVariant: IDPointCertificateVariant?
    ) =
        type.presentation(role)

    override fun workflowShortMessage(
        type: IDPointWorkflowType,
        role: IDPointRole,
        certificateVariant: IDPointCertificateVariant,
        state: IDPointWorkflowState,
        stateMessage: String?,
        time: Long?
    ) =
        type.toShortMessage(role, certificateVariant, state, stateMessage, time)

    // Splits the dated status so that the status is rendered with its own timestamp.
    override fun contractorStatus(datedStatus: EdoContractorDatedStatus) =
        datedStatus.status.toPresentation(datedStatus.time)

    override fun contractorRequisites(
        address: EdoFormAddress?,
        inn: String?,
        kpp: String?,
        ogrn: String?,
        operator: String?,
        roamingGuid: String?
    ) =
        contractorRequisitesPresentation(address, inn, kpp, ogrn, operator, roamingGuid)
}
