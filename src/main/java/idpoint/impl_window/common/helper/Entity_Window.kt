/*
 * Turns each Entity case into a freshly built Fragment that displays it, through one exhaustive
 * when expression. Singleton cases call parameterless builders, except that placeholder cases hand
 * the entity itself to TBDFragment; data-carrying cases pass their value, and some of these also
 * forward the embeddedInWizard flag. No state is kept between calls.
 */
package idpoint.impl_window.common.helper

import androidx.fragment.app.Fragment
import idpoint.domain_presentation.common.Entity
import idpoint.impl_window.window.blank.BlankFragment
import idpoint.impl_window.window.certificate.CertificateFragment
import idpoint.impl_window.window.certificate_list.ProfileCertificatesFragment
import idpoint.impl_window.window.certificate_request.CertificateRequestFragment
import idpoint.impl_window.window.combain.CombainFragment
import idpoint.impl_window.window.contractor.ContractorFragment
import idpoint.impl_window.window.contractor_list.ContractorListFragment
import idpoint.impl_window.window.contractor_search_list.ContractorSearchListFragment
import idpoint.impl_window.window.decryption.DecryptionFragment
import idpoint.impl_window.window.develop.DevelopFragment
import idpoint.impl_window.window.document_form.DocumentFormFragment
import idpoint.impl_window.window.external.ExternalFragment
import idpoint.impl_window.window.folder.FolderFragment
import idpoint.impl_window.window.guide_browsing.GuideBrowsingFragment
import idpoint.impl_window.window.profile.ProfileFragment
import idpoint.impl_window.window.signature.SignatureFragment
import idpoint.impl_window.window.task_grouped_list.TaskGroupedListFragment
import idpoint.impl_window.window.task_list.TaskListFragment
import idpoint.impl_window.window.tbd.TBDFragment
import idpoint.impl_window.window.terminal.TerminalFragment
import idpoint.impl_window.window.transport_certificate.TransportCertificateFragment
import idpoint.impl_window.window.trusted_certificates.TrustedCertificatesFragment
import idpoint.impl_window.window.union_list.UnionListFragment

/**
 * Построить окно-фрагмент для сущности.
 */
fun Entity.buildWindow(embeddedInWizard: Boolean = false): Fragment {
    // Because this when is the returned expression, the compiler demands a branch for every Entity
    // case, so a new case fails to build until it is mapped here; bare names match singleton
    // objects by equality, while is branches smart-cast so value can be read.
    return when (this) {
        Entity.Contractors          -> ContractorListFragment.build()
        Entity.ContractorsSearching -> ContractorSearchListFragment.build()
        // Documents, Organizer, About and CertificateIssuingPanel all open TBDFragment, which gets
        // the entity itself so one fragment class can serve each of them.
        Entity.Documents            -> TBDFragment.build(this)
        Entity.Organizer            -> TBDFragment.build(this)
        Entity.Unions               -> UnionListFragment.build()
        Entity.Tasks                -> TaskListFragment.build()
        // TasksSorted opens a grouped list, unlike the flat TaskListFragment built for Tasks.
        Entity.TasksSorted          -> TaskGroupedListFragment.build()
        Entity.Profile              -> ProfileFragment.build()
        is Entity.Contractor        -> ContractorFragment.build(this.value)
        is Entity.Workflows         -> FolderFragment.build(this.value)
        is Entity.Issue             -> CertificateFragment.build(this.value, embeddedInWizard)
        is Entity.Sign              -> SignatureFragment.build(this.value, embeddedInWizard)
        is Entity.Decrypt           -> DecryptionFragment.build(this.value, embeddedInWizard)
        is Entity.Transport         -> TransportCertificateFragment.build(this.value, embeddedInWizard)
        is Entity.External          -> ExternalFragment.build(this.value, embeddedInWizard)
        is Entity.Universal         -> CombainFragment.build(this.value, embeddedInWizard)
        is Entity.Blank             -> BlankFragment.build(this.value, embeddedInWizard)
        is Entity.CertificateRequest -> CertificateRequestFragment.build(this.value)
        is Entity.Workflow          -> TerminalFragment.build(this.value)
        // The embeddedInWizard flag reaches only the branches from Issue to Blank; every other
        // branch builds the same fragment whatever the caller passes.
        Entity.About                -> TBDFragment.build(this)
        Entity.CertificateIssuingPanel -> TBDFragment.build(this)
        Entity.Certificates         -> ProfileCertificatesFragment.build()
        Entity.Form                 -> DocumentFormFragment.build()
        is Entity.Guide             -> GuideBrowsingFragment.build(this.value)
        // Entity and fragment names differ here, as for Certificates and Service, so this mapping
        // is the only place linking them.
        Entity.RootCertificates     -> TrustedCertificatesFragment.build()
        Entity.Service              -> DevelopFragment.build()
    }
}
