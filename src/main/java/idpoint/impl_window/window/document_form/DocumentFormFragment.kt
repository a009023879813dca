/*
 * Hosts the form for creating a new B2B invoice document: a FormView shows the form, and a
 * use-case view model keeps its values and its progress. When the view asks for a unit, tax rate,
 * customer, region or address, a handler pushes the matching picker or editor onto the hierarchy
 * controller. Each one is built with a result key scoped to this fragment. The listener registered
 * under that key in onCreate takes the returned bundle and writes the value into the view or the
 * view model. View edits go back into view model fields through change handlers, and view model
 * state comes into the view through observers.
 */
package idpoint.impl_window.window.document_form

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import idpoint.domain.edo.EdoDocumentType
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.instrument.invoke
import idpoint.domain_usecase.document_form.DocumentFormContractorAccessibility
import idpoint.domain_usecase.document_form.DocumentFormCreatingStep
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.useCaseViewModels
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.helper.resultRequestKey
import idpoint.impl_window.common.presentation.toPresentation
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.window.contractor_picker.ContractorPickerFragment
import idpoint.impl_window.window.document_form.form_picker.AddressEditorFragment
import idpoint.impl_window.window.document_form.form_picker.RegionPickerFragment
import idpoint.impl_window.window.document_form.form_picker.TaxRatePickerFragment
import idpoint.impl_window.window.document_form.form_picker.UnitPickerFragment
import idpoint.impl_window.window.document_form.form_view.FormView
import iit.trustx.helper.changeSurfacedView

internal class DocumentFormFragment : SurfaceFragment(), EntityWindow {
    init {
        // Set in the initializer, so the title exists from construction, before any lifecycle
        // callback runs.
        defaultTitle = T("Новый документ")
    }

    /**
     * The EntityWindow presenter below is read through this view model on every access, so it
     * always reflects the current view model's presenter.
     */
    internal val viewModel by useCaseViewModels<DocumentFormViewModel>()
    override val presenter: EntityPresenter get() = viewModel.presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Listeners are registered in onCreate with the fragment as lifecycle owner, so a result
        // that arrives while the view is being rebuilt is still delivered once the fragment is
        // started again. Each picker listener pops the hierarchy before reading the bundle, so the
        // picker closes even when the bundle carries no value and the lambda returns early.
        setFragmentResultListener(getSelectUnitResultKey(this)) { _, data ->
            this.getHierarchyController()?.popHierarchy(this, animated = true)
            // productId comes from the Bundle extension at the bottom of this file and picks the
            // product row that the unit applies to.
            val unit = with(UnitPickerFragment) { data.getUnit() } ?: return@setFragmentResultListener
            formView.setProductUnit(
                productId = data.productId,
                unit = unit,
            )

        }
        setFragmentResultListener(getSelectTaxRateResultKey(this)) { _, data ->
            this.getHierarchyController()?.popHierarchy(this, animated = true)
            val taxRate = with(TaxRatePickerFragment) { data.taxRate } ?: return@setFragmentResultListener
            formView.setProductTaxRate(
                productId = data.productId,
                taxRate = taxRate,
            )
        }
        // A picked customer goes to the view model, not the view; it reaches the form through the
        // contractorAccessibility observer and updateContractor.
        setFragmentResultListener(getSelectCustomerResultKey(this)) { _, data ->
            this.getHierarchyController()?.popHierarchy(this, animated = true)
            val contractor = with(ContractorPickerFragment) { data.contractor } ?: return@setFragmentResultListener
            viewModel.setContractor(contractor)
        }
        setFragmentResultListener(getSelectCustomerRegionResultKey(this)) { _, data ->
            this.getHierarchyController()?.popHierarchy(this, animated = true)
            val region = with(RegionPickerFragment) { data.getRegion() } ?: return@setFragmentResultListener
            formView.setSelectedCustomerRegion(region = region)
        }
        // Unlike the region listeners, this one makes no popHierarchy call, so the address editor
        // is not dismissed here. A missing address leaves the form unchanged.
        setFragmentResultListener(getEditCustomerAddressResultKey(this)) { _, data ->
            val address = with(AddressEditorFragment) { data.getAddress() } ?: return@setFragmentResultListener
            formView.setEditedCustomerAddress(address = address)
        }
        setFragmentResultListener(getSelectSellerRegionResultKey(this)) { _, data ->
            this.getHierarchyController()?.popHierarchy(this, animated = true)
            val region = with(RegionPickerFragment) { data.getRegion() } ?: return@setFragmentResultListener
            formView.setSelectedSellerRegion(region = region)
        }
        setFragmentResultListener(getEditSellerAddressResultKey(this)) { _, data ->
            val address = with(AddressEditorFragment) { data.getAddress() } ?: return@setFragmentResultListener
            formView.setEditedSellerAddress(address = address)
        }
    }

    /**
     * The cast relies on createPlaceholderView below having supplied the surface's placeholder, so
     * this getter is only usable once the surface holds that view.
     */
    private val formView: FormView get() = viewSurface.placeholderView as FormView
    override fun createPlaceholderView(context: Context): View = FormView(context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, so they detach when the view is destroyed and attach
        // again for a recreated view. Null account info disables editing; otherwise the seller is
        // paired with the address saved in the view model.
        viewModel.accountInfo.observe(viewLifecycleOwner) { accountInfo ->
            formView.setSeller(accountInfo?.let {
                it to viewModel.formSellerAddress
            })
            updateFormReady(ready = accountInfo != null)
        }
        viewModel.contractorAccessibility.observe(viewLifecycleOwner) { contractorAccessibility ->
            updateContractor(contractorAccessibility = contractorAccessibility)
        }
        viewModel.documentCreatingStep.observe(viewLifecycleOwner) { creatingStep ->
            updateStep(creatingStep)
        }

        // Change handlers copy view values into view model fields, which outlive the view;
        // updateFormReady writes them back when account info arrives again.
        formView.apply {
            setName(EdoDocumentType.B2B_INVOICE_AND_DOP_2018.toPresentation())
            completeFormHandler = {
                viewModel.createDocument()
            }
            mainChangeHandler = {
                viewModel.formMain = formView.getMain()
            }
            shipReasonChangeHandler = {
                viewModel.formShipReason = formView.getShipReason()
            }
            // Products and price are saved together on every products change, so the stored price
            // always belongs to the same edit as the stored products.
            productsChangeHandler = {
                viewModel.formProducts = formView.getProducts()
                viewModel.formPrice = formView.getPrice()
            }
            customerAddressChangeHandler = {
                viewModel.formCustomerAddress = it
            }
            sellerAddressChangeHandler = {
                viewModel.formSellerAddress = it
            }
            // Each push handler builds its fragment with the same key getter that its listener in
            // onCreate uses; that shared key is the only link that returns the picker's result
            // here. For example, the unit picker gets the SELECT_UNIT_RESULT key and the row
            // index, which comes back as productId.
            needsSelectProductUnitHandler = { productIndex, productUnits, selectedUnit ->
                (this@DocumentFormFragment).getHierarchyController()?.pushToHierachy(
                    fragment = UnitPickerFragment.build(
                        resultRequestKey = getSelectUnitResultKey(this@DocumentFormFragment),
                        productId = productIndex,
                        units = productUnits,
                        currentUnit = selectedUnit
                    ),
                    animated = true
                )
            }
            needsSelectProductTaxRateHandler = { productIndex, selectedTaxRate ->
                (this@DocumentFormFragment).getHierarchyController()?.pushToHierachy(
                    fragment = TaxRatePickerFragment.build(
                        resultRequestKey = getSelectTaxRateResultKey(this@DocumentFormFragment),
                        productId = productIndex,
                        currentTaxRate = selectedTaxRate,
                    ),
                    animated = true
                )
            }
            needsSelectCustomerHandler = {
                (this@DocumentFormFragment).getHierarchyController()?.pushToHierachy(
                    fragment = ContractorPickerFragment.build(
                        resultRequestKey = getSelectCustomerResultKey(this@DocumentFormFragment)
                    ),
                    animated = true
                )
            }
            needsSelectCustomerRegionHandler = { regions, selectedRegion ->
                (this@DocumentFormFragment).getHierarchyController()?.pushToHierachy(
                    fragment = RegionPickerFragment.build(
                        resultRequestKey = getSelectCustomerRegionResultKey(this@DocumentFormFragment),
                        regions = regions,
                        currentRegion = selectedRegion,
                    ),
                    animated = true
                )
            }
            needsEditCustomerAddressHandler = { address, regions ->
                (this@DocumentFormFragment).getHierarchyController()?.pushToHierachy(
                    fragment = AddressEditorFragment.build(
                        resultRequestKey = getEditCustomerAddressResultKey(this@DocumentFormFragment),
                        address = address,
                        regions = regions
                    ),
                    animated = true,
                )
            }
            needsSelectSellerRegionHandler = { regions, selectedRegion ->
                (this@DocumentFormFragment).getHierarchyController()?.pushToHierachy(
                    fragment = RegionPickerFragment.build(
                        resultRequestKey = getSelectSellerRegionResultKey(this@DocumentFormFragment),
                        regions = regions,
                        currentRegion = selectedRegion,
                    ),
                    animated = true
                )
            }
            needsEditSellerAddressHandler = { address, regions ->
                (this@DocumentFormFragment).getHierarchyController()?.pushToHierachy(
                    fragment = AddressEditorFragment.build(
                        resultRequestKey = getEditSellerAddressResultKey(this@DocumentFormFragment),
                        address = address,
                        regions = regions
                    ),
                    animated = true,
                )
            }
        }
    }

    /**
     * Not ready: setReadyForEditing gets null regions and units. Ready: the saved main data, ship
     * reason, products and price are restored first, and only then is editing enabled with the
     * view model's regions and units.
     */
    private fun updateFormReady(ready: Boolean) = formView.apply {
        if (!ready) setReadyForEditing(null, null)
        else {
            setMain(viewModel.formMain)
            setShipReason(viewModel.formShipReason)
            setProducts(viewModel.formProducts)
            setPrice(viewModel.formPrice)
            setReadyForEditing(
                regions = viewModel.regions,
                units = viewModel.units,
            )
        }
    }

    /**
     * Exhaustive over the three accessibility states: Unspecified shows a loading customer with no
     * info, Loading shows one with partial info, and Availabled shows the customer paired with the
     * saved customer address.
     */
    private fun updateContractor(contractorAccessibility: DocumentFormContractorAccessibility) =
        when (contractorAccessibility) {
            DocumentFormContractorAccessibility.Unspecified -> {
                formView.setLoadingCustomer(null)
            }
            is DocumentFormContractorAccessibility.Availabled -> {
                formView.setCustomer(contractorAccessibility.info to viewModel.formCustomerAddress)
            }
            is DocumentFormContractorAccessibility.Loading -> {
                formView.setLoadingCustomer(contractorAccessibility.info)
            }
        }

    /**
     * Null clears any surfaced view. Every non-null step shows an activity indicator with a status
     * text, and both WaitingSignature and Ready show the same waiting text.
     */
    private fun updateStep(step: DocumentFormCreatingStep?) {
        when (step) {
            null -> {
                viewSurface.changeSurfacedView(null)
            }
            DocumentFormCreatingStep.DocumentFlowCreating -> {
                viewSurface.presentActivity(T("Загрузка документа"))
            }
            DocumentFormCreatingStep.WaitingSignature -> {
                viewSurface.presentActivity(T("Ожидание подписания"))
            }
            is DocumentFormCreatingStep.Ready -> {
                // The Ready step's command goes to the app-wide deeplink handler. This needs the
                // application context to implement PresentationContextHost, or the cast throws.
                viewSurface.presentActivity(T("Ожидание подписания"))
                (requireContext().applicationContext as PresentationContextHost)
                    .presentationContext.kit.deeplinkHandling(
                        step.command,
                    )
            }
        }
    }

    /**
     * Keys are derived from the given fragment through resultRequestKey, and each getter uses its
     * own name, so every result type reaches only its own listener.
     */
    private fun getSelectUnitResultKey(fragment: Fragment) =
        fragment.resultRequestKey("SELECT_UNIT_RESULT")
    private fun getSelectTaxRateResultKey(fragment: Fragment) =
        fragment.resultRequestKey("SELECT_TAXRATE_RESULT")
    private fun getSelectCustomerResultKey(fragment: Fragment) =
        fragment.resultRequestKey("SELECT_CUSTOMER_RESULT")
    private fun getSelectCustomerRegionResultKey(fragment: Fragment) =
        fragment.resultRequestKey("SELECT_CUSTOMER_REGION_RESULT")
    private fun getEditCustomerAddressResultKey(fragment: Fragment) =
        fragment.resultRequestKey("EDIT_CUSTOMER_ADDRESS_RESULT")
    private fun getSelectSellerRegionResultKey(fragment: Fragment) =
        fragment.resultRequestKey("SELECT_SELLER_REGION_RESULT")
    /**
     * This name starts with a dot, unlike the others. Push and listen still agree because both
     * call this getter.
     */
    private fun getEditSellerAddressResultKey(fragment: Fragment) =
        fragment.resultRequestKey(".EDIT_SELLER_ADDRESS_RESULT")

    /**
     * Factory with no arguments; the form starts empty and gets its state from the view model.
     */
    companion object {
        fun build(): DocumentFormFragment {
            return DocumentFormFragment()
        }
    }
}

/**
 * Key for the product row index that the unit and tax-rate pickers carry and return.
 */
private const val PRODUCT_ID_KEY = "PRODUCT_ID"
/**
 * Reading gives 0 when the key is missing, so a bundle without an id is treated as the first
 * product row.
 */
var Bundle.productId: Int
    set(value) = putInt(PRODUCT_ID_KEY, value)
    get() = getInt(PRODUCT_ID_KEY, 0)
