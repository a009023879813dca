/*
 * Declares the factory contract through which callers obtain every use-case object, each method
 * taking the arguments that use case needs and returning the built instance. Results flow back
 * through callbacks passed in here, such as completion or wizardHandler, rather than through
 * return values. Several methods share a return type (TaskList, CertificateIssuing,
 * ContractorList, OuterAuthentication), so the method called, not the type, selects the variant.
 * The interface itself imposes no call order.
 */
package idpoint.domain_usecase

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain.idpoint.IDPointDispatcherTarget
import idpoint.domain.idpoint.IDPointPassportData
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_presentation.common.IdentificationResult
import idpoint.domain_presentation.common.LogoutReason
import idpoint.domain_presentation.common.WorkflowDefinition
import idpoint.domain_usecase.about.About
import idpoint.domain_usecase.authentication_points.AuthenticationPoints
import idpoint.domain_usecase.authorization.Authorization
import idpoint.domain_usecase.autoinformer.Autoinformer
import idpoint.domain_usecase.blank.Blank
import idpoint.domain_usecase.bootstrap.Bootstrap
import idpoint.domain_usecase.certificate.Certificate
import idpoint.domain_usecase.certificate_issuing.CertificateIssuing
import idpoint.domain_usecase.certificate_issuing_panel.CertificateIssuingPanel
import idpoint.domain_usecase.certificate_list.CertificateList
import idpoint.domain_usecase.certificate_request.CertificateRequest
import idpoint.domain_usecase.combain.Combain
import idpoint.domain_usecase.contractor.Contractor
import idpoint.domain_usecase.contractor_invitation.ContractorInvitation
import idpoint.domain_usecase.contractor_list.ContractorList
import idpoint.domain_usecase.contractor_picker.ContractorPicker
import idpoint.domain_usecase.decryption.Decryption
import idpoint.domain_usecase.develop.Develop
import idpoint.domain_usecase.document_form.DocumentForm
import idpoint.domain_usecase.document_loading.DocumentLoading
import idpoint.domain_usecase.document_unformalized.DocumentUnformalized
import idpoint.domain_usecase.edo_authorization.EdoAuthorization
import idpoint.domain_usecase.edo_authorization_update.EdoAuthorizationUpdate
import idpoint.domain_usecase.edo_unauthorization.EdoUnauthorization
import idpoint.domain_usecase.external.External
import idpoint.domain_usecase.folder.Folder
import idpoint.domain_usecase.guide_browsing.GuideBrowsing
import idpoint.domain_usecase.identification.Identification
import idpoint.domain_usecase.log_sending.LogSending
import idpoint.domain_usecase.logout.Logout
import idpoint.domain_usecase.online.Online
import idpoint.domain_usecase.organizer.Organizer
import idpoint.domain_usecase.outer_authentication.OuterAuthentication
import idpoint.domain_usecase.passport_scanning.PassportScanning
import idpoint.domain_usecase.password_recovery.PasswordRecovery
import idpoint.domain_usecase.password_update.PasswordUpdate
import idpoint.domain_usecase.profile.Profile
import idpoint.domain_usecase.push_notifications.PushNotifications
import idpoint.domain_usecase.registration.Registration
import idpoint.domain_usecase.registration_recovery.RegistrationRecovery
import idpoint.domain_usecase.signature.Signature
import idpoint.domain_usecase.task_grouped_list.TaskGroupedList
import idpoint.domain_usecase.task_list.TaskList
import idpoint.domain_usecase.terminal.Terminal
import idpoint.domain_usecase.token_inspection.TokenInspection
import idpoint.domain_usecase.transport_certificate.TransportCertificate
import idpoint.domain_usecase.transport_registration.TransportRegistration
import idpoint.domain_usecase.trusted_certificates.TrustedCertificates
import idpoint.domain_usecase.unionList.UnionList

import iit.trustlib.kotlin.ResourcesAccess

import java.io.File

/**
 * Defaults declared here apply to every implementation, since Kotlin forbids overriding methods
 * from redeclaring default argument values.
 */
interface UseCaseAssembler
{
    fun assembleAbout(): About
    fun assembleAuthenticationPoints(): AuthenticationPoints
    // completion takes no argument, so the use case signals only that it finished, unlike the
    // Boolean completions of the registration and password methods.
    fun assembleAuthorization(afterInitialization: Boolean, completion: () -> Unit): Authorization
    fun assembleAutoinformer(dispatcherTarget: IDPointDispatcherTarget): Autoinformer
    // wizardHandler defaults to null so callers may omit it; the same optional handler appears on
    // the Certificate, Combain, Decryption, External, Signature and TransportCertificate methods,
    // but not on CertificateRequest or the workflowHandle authentication overloads.
    fun assembleBlank(workflowHandle: Int, wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null): Blank
    fun assembleBootstrap(completion: () -> Unit): Bootstrap
    fun assembleCertificate(workflowHandle: Int, wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null): Certificate
    fun assembleCertificateIssuingPanel(): CertificateIssuingPanel
    fun assembleCertificateList(): CertificateList
    // Takes only the workflow handle and offers no wizard callback, unlike its neighbouring
    // workflow methods.
    fun assembleCertificateRequest(workflowHandle: Int): CertificateRequest
    fun assembleCombain(workflowHandle: Int, wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null): Combain
    fun assembleContractor(contractorId: String): Contractor
    fun assembleContractorInvitation(): ContractorInvitation
    fun assembleContractorList(): ContractorList
    fun assembleContractorPicker(): ContractorPicker
    // Returns the same ContractorList type as assembleContractorList, so callers cannot tell the
    // two apart by type; the method called decides which list they get.
    fun assembleContractorSearchList(): ContractorList
    fun assembleDecryption(workflowHandle: Int, wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null): Decryption
    fun assembleDevelop(): Develop
    fun assembleDocumentForm(): DocumentForm
    // assembleDocumentList, assembleTaskByDateList and assembleTaskList all return TaskList;
    // choosing the method chooses the listing.
    fun assembleDocumentList(): TaskList
    fun assembleDocumentLoading(documentFile: File): DocumentLoading
    fun assembleDocumentUnformalized(documentFile: File): DocumentUnformalized
    // Ebs and Esia authentication each have two overloads returning OuterAuthentication: one bound
    // to a workflow by integer handle, one driven by an IDPointAuthenticationPurpose.
    fun assembleEbsAuthentication(workflowHandle: Int): OuterAuthentication
    fun assembleEbsAuthentication(authenticationPurpose: IDPointAuthenticationPurpose): OuterAuthentication
    fun assembleEdoAuthorization(completion: () -> Unit): EdoAuthorization
    fun assembleEdoAuthorizationUpdate(): EdoAuthorizationUpdate
    fun assembleEdoUnauthorization(completion: () -> Unit): EdoUnauthorization
    fun assembleEsiaAuthentication(workflowHandle: Int): OuterAuthentication
    fun assembleEsiaAuthentication(authenticationPurpose: IDPointAuthenticationPurpose): OuterAuthentication
    fun assembleExternal(workflowHandle: Int, wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null): External
    fun assembleFolder(unionHandle: Int): Folder
    fun assembleGuideBrowsing(guideIdentifier: String): GuideBrowsing
    // completion may receive null, so callers must handle a finished identification that yields no
    // IdentificationResult.
    fun assembleIdentification(withExit: Boolean, completion: (IdentificationResult?) -> Unit): Identification
    fun assembleLogSending(): LogSending
    // logoutReason is fixed when the use case is built; completion carries no outcome.
    fun assembleLogout(logoutReason: LogoutReason, completion: () -> Unit): Logout
    fun assembleOnline(withoutCheckingSceneConfiguration: Boolean): Online
    // The organization, qualified, service and transport issuing methods all return
    // CertificateIssuing, so the kind of certificate is fixed by which method is called.
    fun assembleOrganizationCertificateIssuing(): CertificateIssuing
    fun assembleOrganizer(): Organizer
    fun assemblePassportScanning(clientIdentifier: String, passportData: IDPointPassportData): PassportScanning
    // completion receives a Boolean here and in assemblePasswordUpdate, assembleRegistration and
    // assembleRegistrationRecovery, giving callers a yes-or-no outcome rather than only an end
    // signal.
    fun assemblePasswordRecovery(completion: (Boolean) -> Unit): PasswordRecovery
    fun assemblePasswordUpdate(completion: (Boolean) -> Unit): PasswordUpdate
    fun assembleProfile(): Profile
    // The token is nullable, so a caller with no previously registered device token passes null.
    fun assemblePushNotifications(lastRegisteredPushNotificationDeviceToken: String?): PushNotifications
    fun assembleQualifiedCertificateIssuing(): CertificateIssuing
    fun assembleRegistration(completion: (Boolean) -> Unit): Registration
    fun assembleRegistrationRecovery(completion: (Boolean) -> Unit): RegistrationRecovery
    fun assembleServiceCertificateIssuing(): CertificateIssuing
    fun assembleSignature(workflowHandle: Int, wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null): Signature
    fun assembleTaskByDateList(): TaskList
    fun assembleTaskGroupedList(): TaskGroupedList
    fun assembleTaskList(): TaskList
    // Takes a whole WorkflowDefinition rather than the integer handle used by the other workflow
    // methods.
    fun assembleTerminal(workflow: WorkflowDefinition): Terminal
    fun assembleTokenInspection(): TokenInspection
    fun assembleTransportCertificate(workflowHandle: Int, wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null): TransportCertificate
    fun assembleTransportCertificateIssuing(): CertificateIssuing
    fun assembleTransportRegistration(): TransportRegistration
    fun assembleTrustedCertificates(certificateFiles: ResourcesAccess): TrustedCertificates
    fun assembleUnionList(): UnionList
}
