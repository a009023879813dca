/*
 * Presents one object that satisfies Service, LifecycleManager and PersistenceManager by
 * forwarding every property and observer method to one of two delegates, holding no state of its
 * own. Sign-in, registration, recovery and integrity values go to lifecycleManagerImpl, while list
 * lifetimes, filters, keywords, availability flags and their change observers go to
 * persistenceManagerImpl. Both default delegates are built from the same persistenceStorage
 * driver, and the lifecycle one also gets persistenceDirectory. Reads and writes take effect at
 * once in the chosen delegate, and no call order is imposed here.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain.idpoint.IDPointGuide
import idpoint.domain.idpoint.IDPointPassportData
import idpoint.domain.idpoint.IDPointWorkflowFilter
import idpoint.domain_manager.LifecycleManager
import idpoint.domain_manager.PersistenceManager
import idpoint.impl_infrastructure.Service
import idpoint.impl_infrastructure.driver.PreferenceStorageDriver
import iit.trustlib.kotlin.ListLife
import java.io.File

/**
 * Default arguments are evaluated left to right, so persistenceStorage and persistenceDirectory
 * are already bound when the delegates are built; passing custom delegates skips that sharing of
 * one driver, and persistenceStorage stays public for other callers.
 */
internal class PersistenceService(
    persistenceDirectory: File,
    val persistenceStorage: PreferenceStorageDriver,
    private val lifecycleManagerImpl: LifecycleManagerImpl = LifecycleManagerImpl(persistenceDirectory, persistenceStorage),
    private val persistenceManagerImpl: PersistenceManagerImpl = PersistenceManagerImpl(persistenceStorage)
): Service, LifecycleManager, PersistenceManager {

    /**
     * Calls only the inherited default close from a supertype; neither delegate is referenced
     * here, so any cleanup they need is not triggered by this method.
     */
    override fun close() {
        super.close()
    }

    /**
     * Lifecycle-side value with no change observer on this class, so callers must poll it rather
     * than subscribe.
     */
    override var authenticatedPassport: IDPointPassportData?
        get() = lifecycleManagerImpl.authenticatedPassport
        set(passportData) {
            lifecycleManagerImpl.authenticatedPassport = passportData
        }

    /**
     * Observer for the isAccountAvailable flag declared further down; the AutoCloseable handle
     * comes straight from the delegate, so its close behaviour is the delegate's.
     */
    override fun addAccountAvailableChangeObserver(handler: () -> Unit): AutoCloseable {
        return persistenceManagerImpl.addAccountAvailableChangeObserver(handler)
    }

    /**
     * Each ListLife property here is paired with an add…ChangeObserver method on the same
     * delegate; handlers take no arguments, so after a notification they must read the property
     * again to see the new value.
     */
    override var certificatesLife: ListLife
        get() = persistenceManagerImpl.certificatesLife
        set(value) {
            persistenceManagerImpl.certificatesLife = value
        }

    override fun addCertificatesLifeChangeObserver(handler: () -> Unit): AutoCloseable {
        return persistenceManagerImpl.addCertificatesLifeChangeObserver(handler)
    }

    /**
     * Keyword properties use methods named ChangeHandler instead of ChangeObserver, but the shape
     * is the same: a no-argument callback and an AutoCloseable handle.
     */
    override var contractorKeyword: String
        get()  = persistenceManagerImpl.contractorKeyword
        set(value) {
            persistenceManagerImpl.contractorKeyword = value
        }

    override fun addContractorKeywordChangeHandler(handler: () -> Unit): AutoCloseable {
        return persistenceManagerImpl.addContractorKeywordChangeHandler(handler)
    }

    override var contractorListLife: ListLife
        get() = persistenceManagerImpl.contractorListLife
        set(value) {
            persistenceManagerImpl.contractorListLife = value
        }

    override fun addContractorListLifeChangeObserver(handler: () -> Unit): AutoCloseable {
        return persistenceManagerImpl.addContractorListLifeChangeObserver(handler)
    }

    /**
     * Kept separate from contractorKeyword, with its own list lifetime below, so changing one
     * keyword does not touch the other's state here.
     */
    override var contractorSearchKeyword: String
        get() = persistenceManagerImpl.contractorSearchKeyword
        set(value) {
            persistenceManagerImpl.contractorSearchKeyword = value
        }

    override fun addContractorSearchKeywordChangeHandler(handler: () -> Unit): AutoCloseable {
        return persistenceManagerImpl.addContractorSearchKeywordChangeHandler(handler)
    }

    override var contractorSearchListLife: ListLife
        get() = persistenceManagerImpl.contractorSearchListLife
        set(value) {
            persistenceManagerImpl.contractorSearchListLife = value
        }

    override fun addContractorSearchListLifeChangeObserver(handler: () -> Unit): AutoCloseable {
        return persistenceManagerImpl.addContractorSearchListLifeChangeObserver(handler)
    }

    override var documentListLife: ListLife
        get() = persistenceManagerImpl.documentListLife
        set(value) {
            persistenceManagerImpl.documentListLife = value
        }

    override fun addDocumentListLifeChangeObserver(handler: () -> Unit): AutoCloseable {
        return persistenceManagerImpl.addDocumentListLifeChangeObserver(handler)
    }

    /**
     * Lifecycle-side, nullable, and without an observer; it sits with isEdoAccountInlined, which
     * is also forwarded to the lifecycle delegate.
     */
    override var edoAccountId: String?
        get() = lifecycleManagerImpl.edoAccountId
        set(value) {
            lifecycleManagerImpl.edoAccountId = value
        }

    /**
     * Nullable URL held on the persistence side, unlike most other nullable values, which go to
     * the lifecycle delegate; it has its own observer just below.
     */
    override var fnsCertificateInfoUrl: String?
        get() = persistenceManagerImpl.fnsCertificateInfoUrl
        set(value) {
            persistenceManagerImpl.fnsCertificateInfoUrl = value
        }

    override fun addFnsCertificateInfoUrlChangeObserver(handler: () -> Unit): AutoCloseable {
        return persistenceManagerImpl.addFnsCertificateInfoUrlChangeObserver(handler)
    }

    /**
     * The full and quick integrity hashes are independent properties; setting one here never
     * changes the other, so callers that keep them consistent must set both.
     */
    override var integrityEnvironmentHash: ByteArray?
        get() = lifecycleManagerImpl.integrityEnvironmentHash
        set(value) {
            lifecycleManagerImpl.integrityEnvironmentHash = value
        }
    override var integrityEnvironmentQuickHash: ByteArray?
        get() = lifecycleManagerImpl.integrityEnvironmentQuickHash
        set(value) {
            lifecycleManagerImpl.integrityEnvironmentQuickHash = value
        }
    override var isApplicationOnboardingPresented: Boolean
        get() = lifecycleManagerImpl.isApplicationOnboardingPresented
        set(value) {
            lifecycleManagerImpl.isApplicationOnboardingPresented = value
        }

    /**
     * These availability observers are declared apart from the Boolean flags they watch; when
     * moving a flag between delegates, move its observer too, or handlers would watch a different
     * object from the one written.
     */
    override fun addOrganizationCertificateIssuingAvailabilityChangeObserver(handler: () -> Unit): AutoCloseable {
        return persistenceManagerImpl.addOrganizationCertificateIssuingAvailabilityChangeObserver(handler)
    }

    override fun addQualifiedCertificateIssuingAvailabilityChangeObserver(handler: () -> Unit): AutoCloseable {
        return persistenceManagerImpl.addQualifiedCertificateIssuingAvailabilityChangeObserver(handler)
    }

    /**
     * Recovery password and registration device code are stored as raw bytes on the lifecycle
     * side, next to the recovery-active flags further down.
     */
    override var recoveryEncryptedPassword: ByteArray?
        get() = lifecycleManagerImpl.recoveryEncryptedPassword
        set(value) {
            lifecycleManagerImpl.recoveryEncryptedPassword = value
        }
    override var registrationDeviceCode: ByteArray?
        get() = lifecycleManagerImpl.registrationDeviceCode
        set(value) {
            lifecycleManagerImpl.registrationDeviceCode = value
        }

    /**
     * Forwarded to the lifecycle delegate like edoAccountId, so both EDO account values live in
     * the same place.
     */
    override var isEdoAccountInlined: Boolean
        get() = lifecycleManagerImpl.isEdoAccountInlined
        set(value) {
            lifecycleManagerImpl.isEdoAccountInlined = value
        }

    override fun addServiceCertificateIssuingAvailabilityChangeObserver(handler: () -> Unit): AutoCloseable {
        return persistenceManagerImpl.addServiceCertificateIssuingAvailabilityChangeObserver(handler)
    }

    override fun addTLSCertificateReissuingAvailabilityChangeObserver(handler: () -> Unit): AutoCloseable {
        return persistenceManagerImpl.addTLSCertificateReissuingAvailabilityChangeObserver(handler)
    }

    /**
     * Dated and undated task lists each have their own filter and list lifetime, so four
     * properties and four observers must be updated separately.
     */
    override var tasksDatedFilter: IDPointWorkflowFilter
        get() = persistenceManagerImpl.tasksDatedFilter
        set(value) {
            persistenceManagerImpl.tasksDatedFilter = value
        }

    override fun addTasksDatedFilterChangeHandler(handler: () -> Unit): AutoCloseable {
        return persistenceManagerImpl.addTasksDatedFilterChangeHandler(handler)
    }

    override var tasksDatedLife: ListLife
        get() = persistenceManagerImpl.tasksDatedLife
        set(value) {
            persistenceManagerImpl.tasksDatedLife = value
        }

    override fun addTasksDatedLifeChangeObserver(handler: () -> Unit): AutoCloseable {
        return persistenceManagerImpl.addTasksDatedLifeChangeObserver(handler)
    }

    override var tasksFilter: IDPointWorkflowFilter
        get() = persistenceManagerImpl.tasksFilter
        set(value) {
            persistenceManagerImpl.tasksFilter = value
        }

    override fun addTasksFilterChangeHandler(handler: () -> Unit): AutoCloseable {
        return persistenceManagerImpl.addTasksFilterChangeHandler(handler)
    }

    override var tasksLife: ListLife
        get() = persistenceManagerImpl.tasksLife
        set(value) {
            persistenceManagerImpl.tasksLife = value
        }

    override fun addTasksLifeChangeObserver(handler: () -> Unit): AutoCloseable {
        return persistenceManagerImpl.addTasksLifeChangeObserver(handler)
    }

    /**
     * Same property-plus-observer pattern as the other ListLife values, on the persistence
     * delegate.
     */
    override var unionsLife: ListLife
        get() = persistenceManagerImpl.unionsLife
        set(value) {
            persistenceManagerImpl.unionsLife = value
        }

    override fun addUnionsLifeChangeObserver(handler: () -> Unit): AutoCloseable {
        return persistenceManagerImpl.addUnionsLifeChangeObserver(handler)
    }

    /**
     * Guide content is on the persistence side with an observer, while isUserGuidesAccepted is
     * lifecycle-side with none, so accepting guides raises no notification through this class.
     */
    override var userGuides: List<IDPointGuide>
        get() = persistenceManagerImpl.userGuides
        set(value) {
            persistenceManagerImpl.userGuides = value
        }

    override fun addUserGuidesChangeObserver(handler: () -> Unit): AutoCloseable {
        return persistenceManagerImpl.addUserGuidesChangeObserver(handler)
    }

    /**
     * Account availability is a persistence flag with the observer declared near the top, unlike
     * the registration and identification flags, which go to the lifecycle delegate.
     */
    override var isAccountAvailable: Boolean
        get() = persistenceManagerImpl.isAccountAvailable
        set(value) {
            persistenceManagerImpl.isAccountAvailable = value
        }

    override var isOrganizationCertificateIssuingAvailable: Boolean
        get() = persistenceManagerImpl.isOrganizationCertificateIssuingAvailable
        set(value) {
            persistenceManagerImpl.isOrganizationCertificateIssuingAvailable = value
        }

    /**
     * The recovery-active flags have no observers here; code that reacts to them must read them
     * again.
     */
    override var isPasswordRecoveryActive: Boolean
        get() = lifecycleManagerImpl.isPasswordRecoveryActive
        set(value) {
            lifecycleManagerImpl.isPasswordRecoveryActive = value
        }

    override var isQualifiedCertificateIssuingAvailable: Boolean
        get() = persistenceManagerImpl.isQualifiedCertificateIssuingAvailable
        set(value) {
            persistenceManagerImpl.isQualifiedCertificateIssuingAvailable = value
        }

    override var isRegistrationRecoveryActive: Boolean
        get() = lifecycleManagerImpl.isRegistrationRecoveryActive
        set(value) {
            lifecycleManagerImpl.isRegistrationRecoveryActive = value
        }

    override var isServiceCertificateIssuingAvailable: Boolean
        get() = persistenceManagerImpl.isServiceCertificateIssuingAvailable
        set(value) {
            persistenceManagerImpl.isServiceCertificateIssuingAvailable = value
        }

    override var isTLSCertificateReissuingAvailable: Boolean
        get() = persistenceManagerImpl.isTLSCertificateReissuingAvailable
        set(value) {
            persistenceManagerImpl.isTLSCertificateReissuingAvailable = value
        }

    /**
     * Identification and registration state are separate lifecycle flags; setting one does not set
     * the other in this class.
     */
    override var isUserIdentified: Boolean
        get() = lifecycleManagerImpl.isUserIdentified
        set(value) {
            lifecycleManagerImpl.isUserIdentified = value
        }

    override var isUserRegistered: Boolean
        get() = lifecycleManagerImpl.isUserRegistered
        set(value) {
            lifecycleManagerImpl.isUserRegistered = value
        }

    /**
     * Non-nullable, so the lifecycle delegate must always hand back some IdentificationAttempt,
     * even before any attempt has failed.
     */
    override var lastFailedIdentificationAttempt: LifecycleManager.IdentificationAttempt
        get() = lifecycleManagerImpl.lastFailedIdentificationAttempt
        set(value) {
            lifecycleManagerImpl.lastFailedIdentificationAttempt = value
        }

    /**
     * Forwarded to the lifecycle delegate and not to persistenceManagerImpl, even though the
     * guides themselves are stored there.
     */
    override var isUserGuidesAccepted: Boolean
        get() = lifecycleManagerImpl.isUserGuidesAccepted
        set(value) {
            lifecycleManagerImpl.isUserGuidesAccepted = value
        }
}
