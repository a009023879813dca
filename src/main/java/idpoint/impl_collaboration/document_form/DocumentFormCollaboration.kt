/*
 * Drives a document-creation form. It loads the region and unit lists, then the user's own
 * account, restores a saved draft, and accepts field edits, writing each accepted edit back to the
 * draft store. Edits count only after the account has loaded and before creation has started.
 * createDocument builds an EdoForm from the current values and chains three asynchronous calls
 * (create the flow, sign it, receive its workflow), reporting progress through
 * documentCreatingStepObserver. Once signing succeeds, the form and the stored draft are reset to
 * empty values. Each observer receives the current value as soon as it is assigned, then again on
 * later changes.
 */
package idpoint.impl_collaboration.document_form

import idpoint.domain.edo.EdoContractorFullInfo
import idpoint.domain.edo.EdoContractorMainInfo
import idpoint.domain.edo.EdoContractorWithFullInfo
import idpoint.domain.edo.EdoContractorWithMainInfo
import idpoint.domain.edo.EdoForm
import idpoint.domain.edo.EdoFormAddress
import idpoint.domain.edo.EdoFormMain
import idpoint.domain.edo.EdoFormPrice
import idpoint.domain.edo.EdoFormProduct
import idpoint.domain.edo.EdoFormShipReason
import idpoint.domain.edo.EdoRegion
import idpoint.domain.edo.EdoTaxRate
import idpoint.domain.edo.EdoUnit
import idpoint.domain.edo.firstUnit
import idpoint.domain.edo.defaultEdoUnitCode
import idpoint.domain_interactor.contractor.ContractorFetching
import idpoint.domain_interactor.contractor.fetchAccount
import idpoint.domain_interactor.edo_document.EdoDocumentFlowCreating
import idpoint.domain_interactor.edo_document.EdoDocumentFlowSigning
import idpoint.domain_interactor.edo_document.EdoDocumentWorkflowReceiving
import idpoint.domain_interactor.edo_document.RegionListFetching
import idpoint.domain_interactor.edo_document.UnitListFetching
import idpoint.domain_interactor.repository.DraftRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.PresentationError
import idpoint.domain_usecase.document_form.DocumentForm
import idpoint.domain_usecase.document_form.DocumentFormContractorAccessibility
import idpoint.domain_usecase.document_form.DocumentFormCreatingStep
import idpoint.impl_common.helper.unionDeeplink
import idpoint.impl_common.helper.workflowDeeplink

/**
 * Each constructor factory is called once, when the matching private field below is initialized,
 * so the instances live as long as this object.
 */
internal class DocumentFormCollaboration(
    contractorFetchingCtor: () -> ContractorFetching,
    draftRepositoryCtor: () -> DraftRepository,
    edoDocumentFlowCreatingCtor: () -> EdoDocumentFlowCreating,
    edoDocumentFlowSigningCtor: () -> EdoDocumentFlowSigning,
    edoDocumentWorkflowReceivingCtor: () -> EdoDocumentWorkflowReceiving,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    regionListFetchingCtor: () -> RegionListFetching,
    systemRepositoryCtor: () -> SystemRepository,
    unitListFetchingCtor: () -> UnitListFetching,
) : DocumentForm {
    override val entity: Entity get() = Entity.Form

    /**
     * Only the interactors are closed here; the draft, infrastructure and system repositories are
     * left open.
     */
    override fun close() {
        contractorFetching.close()
        edoDocumentFlowCreating.close()
        edoDocumentFlowSigning.close()
        edoDocumentWorkflowReceiving.close()
        regionListFetching.close()
        unitListFetching.close()
    }

    /**
     * Assigning an observer pushes the current account info at once; it is null until the account
     * fetch completes and again after a successful signing.
     */
    override var accountObserver: ((EdoContractorFullInfo?) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(account?.fullInfo)
        }
    /**
     * A non-null account is the gate for every editing setter and for createDocument.
     */
    private var account: EdoContractorWithFullInfo? = null

    override var contractorObserver: ((DocumentFormContractorAccessibility) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(contractorAccessibility)
        }
    /**
     * Cancelling the running fetch and clearing the customer address lets loadContractor fill that
     * address from the new contractor. The draft is stored right after the fetch starts, so the
     * loading contractor is saved as the customer and reloaded after a restart.
     */
    override fun setContractor(newContractor: EdoContractorWithMainInfo) {
        if (account == null || documentCreated != null) return
        contractorFetching.cancel()
        contractor = null
        loadingContractor = null
        formCustomerAddressValue = null
        loadContractor(newContractor)
        storeDraft()
    }

    private var contractor: EdoContractorWithFullInfo? = null
    private var loadingContractor: EdoContractorWithMainInfo? = null
    /**
     * The loaded contractor takes precedence over the one still loading; with neither, the state
     * is Unspecified.
     */
    private val contractorAccessibility get() = contractor?.let { DocumentFormContractorAccessibility.Availabled(it.fullInfo) } ?: loadingContractor?.let { DocumentFormContractorAccessibility.Loading(it.mainInfo) } ?: DocumentFormContractorAccessibility.Unspecified

    override var formMain: EdoFormMain
        get() = formMainValue
        set(value) {
            // Like every editing setter, this drops the value silently before the account has
            // loaded or once creation has begun.
            if (account == null || documentCreated != null) return
            formMainValue = value
            storeDraft()
        }
    private var formMainValue = EdoFormMain()

    override var formShipReasonEnabled: Boolean
        get() = formShipReasonEnabledValue
        set(value) {
            if (account == null || documentCreated != null) return
            formShipReasonEnabledValue = value
            storeDraft()
        }
    private var formShipReasonEnabledValue = false

    override var formShipReason: EdoFormShipReason
        get() = formShipReasonValue
        set(value) {
            if (account == null || documentCreated != null) return
            formShipReasonValue = value
            storeDraft()
        }
    private var formShipReasonValue = EdoFormShipReason()

    override var formProducts: List<EdoFormProduct>
        get() = formProductsValue
        set(value) {
            if (account == null || documentCreated != null) return
            formProductsValue = value
            storeDraft()
        }
    private var formProductsValue = listOf<EdoFormProduct>()

    override var formPrice: EdoFormPrice
        get() = formPriceValue
        set(value) {
            if (account == null || documentCreated != null) return
            formPriceValue = value
            storeDraft()
        }
    private var formPriceValue = EdoFormPrice()

    /**
     * The getter hands out a fresh empty address while the stored value is null, but null is kept
     * so loadContractor can still fill it. Setting the value also requires a loaded contractor.
     */
    override var formCustomerAddress: EdoFormAddress
        get() = formCustomerAddressValue ?: EdoFormAddress()
        set(value) {
            if (account == null || contractor == null || documentCreated != null) return
            formCustomerAddressValue = value
            storeDraft()
        }
    private var formCustomerAddressValue: EdoFormAddress? = null

    override var formSellerAddress: EdoFormAddress
        get() = formSellerAddressValue ?: EdoFormAddress()
        set(value) {
            if (account == null || documentCreated != null) return
            formSellerAddressValue = value
            storeDraft()
        }
    private var formSellerAddressValue: EdoFormAddress? = null

    /**
     * Filled by the region fetch started from init; callers can only read it.
     */
    override var regionList: List<EdoRegion> = emptyList()
        private set

    override var unitList: List<EdoUnit> = emptyList()
        private set

    override var documentCreatingStepObserver: ((DocumentFormCreatingStep?) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(documentCreatingStep)
        }
    /**
     * Does nothing unless both the account and the contractor have finished loading.
     */
    override fun createDocument() {
        val account = account ?: return
        val contractor = contractor ?: return
        createDocument(contractor, account.fullInfo)
    }

    private val contractorFetching = contractorFetchingCtor()
    private val draftRepository = draftRepositoryCtor()
    private val edoDocumentFlowCreating = edoDocumentFlowCreatingCtor()
    private val edoDocumentFlowSigning = edoDocumentFlowSigningCtor()
    private val edoDocumentWorkflowReceiving = edoDocumentWorkflowReceivingCtor()
    private val infrastructureRepository = infrastructureRepositoryCtor()
    private val regionListFetching = regionListFetchingCtor()
    private val systemRepository = systemRepositoryCtor()
    private val unitListFetching = unitListFetchingCtor()

    /**
     * Property initializers and init blocks run in textual order, so this block must stay below
     * the interactor fields that loadLists uses.
     */
    init {
        loadLists()
    }

    /**
     * null means creation has not started or has failed, so editing and retrying are allowed.
     * false means creation is in progress, and true means the workflow has been received. Any
     * non-null value blocks edits and a second createDocument.
     */
    private var documentCreated: Boolean? = null
    private var documentCreatingStep: DocumentFormCreatingStep? = null

    /**
     * Both fetches start together, and each completion calls loadAccount, which proceeds only once
     * neither reports isActive. For example, if regions arrive while units are still active,
     * nothing happens; when units then arrive, the account fetch starts.
     */
    private fun loadLists() {
        regionList.isEmpty()
        regionListFetching.isActive
        regionListFetching.fetchRegionList { list ->
            regionList = list
            loadAccount()
        }
        unitList.isEmpty()
        unitListFetching.isActive
        unitListFetching.fetchUnitList { list ->
            unitList = list
            loadAccount()
        }
    }

    /**
     * Waiting for both lists matters because restoreDraft resolves product units against unitList.
     */
    private fun loadAccount() {
        if (!regionListFetching.isActive && !unitListFetching.isActive) {
            contractorFetching.isActive
            contractorFetching.fetchAccount { contractor ->
                account = contractor
                restoreDraft()
                // The account address is used only when the restored draft had no seller address,
                // so a saved or edited seller address wins.
                formSellerAddressValue ?: run {
                    formSellerAddressValue = contractor.fullInfo.address ?: EdoFormAddress()
                }
                accountObserver?.invoke(contractor.fullInfo)
            }
        }
    }

    /**
     * The customer address is taken from the contractor only when it is still null, so an address
     * restored from the draft survives the reload.
     */
    private fun loadContractor(loadingContractor: EdoContractorWithMainInfo) {
        this.loadingContractor = loadingContractor
        contractorFetching.isActive
        contractorFetching.fetchContractor(loadingContractor.contractorId) { contractor ->
            this.loadingContractor = null
            this.contractor = contractor
            formCustomerAddressValue ?: run {
                formCustomerAddressValue = contractor.fullInfo.address ?: EdoFormAddress()
            }
            storeDraft()
            contractorObserver?.invoke(DocumentFormContractorAccessibility.Availabled(contractor.fullInfo))
        }
        contractorObserver?.invoke(DocumentFormContractorAccessibility.Loading(loadingContractor.mainInfo))
    }

    /**
     * The customer is saved with main info only, copied field by field from the full info. If the
     * contractor is still loading, loadingContractor is saved instead, and null if there is
     * neither.
     */
    private fun storeDraft() {
        draftRepository.documentForm = DraftRepository.Form(
            main = formMainValue,
            shipReasonEnabled = formShipReasonEnabledValue,
            shipReason = formShipReasonValue,
            products = formProductsValue,
            price = formPriceValue,
            customer = contractor?.let { contractor ->
                EdoContractorWithMainInfo(
                    contractorId = contractor.contractorId,
                    mainInfo = contractor.fullInfo.let { contractor ->
                        EdoContractorMainInfo(
                            datedStatus = contractor.datedStatus,
                            role = contractor.role,
                            name = contractor.name,
                            inn = contractor.inn,
                            kpp = contractor.kpp,
                            ogrn = contractor.ogrn,
                        )
                    },
                )
            } ?: loadingContractor,
            customerAddress = formCustomerAddressValue,
            sellerAddress = formSellerAddressValue,
        )
    }

    /**
     * Every form field is overwritten from the draft and then normalized. A missing date becomes
     * today. Each product gets excise 0 when absent and tax rate NO when absent. Its unit is
     * looked up again by code in the current unitList, and a product with no unit gets the unit
     * for the default code.
     */
    private fun restoreDraft() {
        draftRepository.documentForm.run {
            formMainValue = main
            formShipReasonEnabledValue = shipReasonEnabled
            formShipReasonValue = shipReason
            formProductsValue = products
            formPriceValue = price
            formCustomerAddressValue = customerAddress
            formSellerAddressValue = sellerAddress
            if (formMainValue.date == null) formMainValue = formMainValue.copy(date = systemRepository.today)
            val unit = unitList.firstUnit(String.defaultEdoUnitCode)
            formProductsValue = formProductsValue.map { product ->
                product.copy(
                    excise = product.excise ?: 0u,
                    unit = product.unit?.let { productUnit -> unitList.firstUnit(productUnit.code) } ?: unit,
                    taxRate = product.taxRate ?: EdoTaxRate.NO,
                )
            }
            // Reloading the saved customer notifies contractorObserver with Loading and later with
            // Availabled.
            customer?.let { contractor ->
                loadContractor(contractor)
            }
        }
    }

    /**
     * The step is stored before observers are notified, so an observer assigned later still
     * receives the last step.
     */
    private fun setDocumentCreatingStep(value: DocumentFormCreatingStep?) {
        documentCreatingStep = value
        documentCreatingStepObserver?.invoke(documentCreatingStep)
    }

    /**
     * Setting documentCreated to false before anything starts locks editing and blocks re-entry
     * while the chain runs.
     */
    private fun createDocument(customer: EdoContractorWithFullInfo, seller: EdoContractorFullInfo) {
        if (documentCreated != null) return
        infrastructureRepository.log("DocumentForm: создание ЭДО-документооборота")
        documentCreated = false
        // The addresses from the form override the ones inside the contractor and account info,
        // and the ship reason is included only while it is enabled.
        val form = EdoForm(
            main = formMainValue,
            customer = customer.copy(
                fullInfo = customer.fullInfo.copy(address = formCustomerAddressValue),
            ),
            seller = seller.copy(address = formSellerAddressValue),
            shipReason = formShipReasonValue.takeIf { formShipReasonEnabledValue },
            products = formProductsValue,
            price = formPriceValue,
        )
        edoDocumentFlowCreating.isActive
        edoDocumentFlowCreating.createDocumentFlow(form) { id ->
            documentCreated == false
            // A null id means creation failed: documentCreated returns to null and the step is
            // cleared, so the user can edit and try again.
            if (id == null) {
                infrastructureRepository.log("DocumentForm: не удалось создать ЭДО-документооборот")
                documentCreated = null
                setDocumentCreatingStep(null)
                return@createDocumentFlow
            }
            infrastructureRepository.log("DocumentForm: инициирование подписания ЭДО-документооборота")
            edoDocumentFlowSigning.isActive
            edoDocumentFlowSigning.signDocumentFlow(id) { isSigned ->
                documentCreated == false
                if (isSigned == null) {
                    infrastructureRepository.log("DocumentForm: не удалось инициировать подписание ЭДО-документооборота")
                    documentCreated = null
                    setDocumentCreatingStep(null)
                    return@signDocumentFlow
                }
                // A false result is reported as SigningCertificateNotFound and unlocks the form in
                // the same way as a failure.
                if (!isSigned) {
                    infrastructureRepository.log("DocumentForm: не удалось инициировать подписание ЭДО-документооборота, так как у пользователя отсутствует сертификат для подписания")
                    infrastructureRepository.error(PresentationError.SigningCertificateNotFound)
                    documentCreated = null
                    setDocumentCreatingStep(null)
                    return@signDocumentFlow
                }
                // After a successful signing, the account is cleared, which keeps all setters and
                // createDocument blocked because the account is not fetched again here. The
                // products reset to a list holding one empty product rather than an empty list,
                // and storeDraft overwrites the saved draft with these empty values.
                account = null
                contractor = null
                loadingContractor = null
                formMainValue = EdoFormMain()
                formShipReasonEnabledValue = false
                formShipReasonValue = EdoFormShipReason()
                formProductsValue = listOf(EdoFormProduct())
                formPriceValue = EdoFormPrice()
                formCustomerAddressValue = null
                formSellerAddressValue = null
                storeDraft()
                accountObserver?.invoke(null)
                contractorObserver?.invoke(contractorAccessibility)
                receiveWorkflow(id)
            }
        }
        // This runs after the creation call has started, so the observer sees DocumentFlowCreating
        // while the chain is pending.
        setDocumentCreatingStep(DocumentFormCreatingStep.DocumentFlowCreating)
    }

    /**
     * WaitingSignature is reported after the workflow request starts, and Ready replaces it when
     * the request completes.
     */
    private fun receiveWorkflow(documentFlowId: String) {
        documentCreated == false
        infrastructureRepository.log("DocumentForm: получение потока работ для ЭДО-документооборота")
        edoDocumentWorkflowReceiving.isActive
        edoDocumentWorkflowReceiving.receiveWorkflow(documentFlowId) { workflow ->
            documentCreated == false
            // true is the final state: from here the form accepts no more edits and no further
            // createDocument calls.
            documentCreated = true
            // If the workflow is null, the union deeplink built with null is used instead, so
            // Ready always carries a deeplink.
            val deeplink = workflow?.let(infrastructureRepository::workflowDeeplink) ?: infrastructureRepository.unionDeeplink(null)
            setDocumentCreatingStep(DocumentFormCreatingStep.Ready(deeplink))
        }
        setDocumentCreatingStep(DocumentFormCreatingStep.WaitingSignature)
    }
}
