/*
 * Renders an editable document form as one RecyclerView whose rows form blocks: main data,
 * customer, seller, ship reason, products, price totals and a create button. Setters turn domain
 * values into mutable copies held here, and getters turn them back. The inner Adapter finds a
 * row's block by subtracting the sizes of the blocks before it. Row edits reach the handle*Event
 * methods, which recompute prices, notify changed rows, refresh the button and call the public
 * change handlers. Choices made elsewhere leave through the needs* handlers and return through the
 * setSelected/setEdited/setProduct* methods, which do nothing until setReadyForEditing gets
 * non-null regions and units.
 */
package idpoint.impl_window.window.document_form.form_view

import android.content.Context
import android.os.Build
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import idpoint.domain.edo.EdoContractorFullInfo
import idpoint.domain.edo.EdoContractorMainInfo
import idpoint.domain.edo.EdoFormAddress
import idpoint.domain.edo.EdoFormMain
import idpoint.domain.edo.EdoFormPrice
import idpoint.domain.edo.EdoFormProduct
import idpoint.domain.edo.EdoFormShipReason
import idpoint.domain.edo.EdoRegion
import idpoint.domain.edo.EdoTaxRate
import idpoint.domain.edo.EdoUnit
import idpoint.domain.edo.defaultEdoUnitCode
import idpoint.domain.edo.firstUnit
import idpoint.domain.edo.times
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.widget.CellFooterViewHolder
import idpoint.impl_window.common.widget.PlainCellView
import idpoint.impl_window.common.widget.PlainCellViewHolder
import iit.trustlib.helper.indexOrNullOf
import iit.trustx.view.FragmentRecyclerView
import kotlin.math.roundToLong

/**
 * The Adapter is an inner class that reads this view's fields directly, so every field change has
 * to be followed by the matching adapter notification.
 */
class FormView(context: Context) : FragmentRecyclerView(context) {
  /**
   * The one create-document button bound into the button rows; updateButton keeps its disabled
   * flag equal to the negation of isFormFulfill.
   */
  private val buttonItem = ButtonItem().also { it.title.value = T("Создать документ") }
  /**
   * Passed with mainValue to the main block's rows when they bind; setName refreshes only the NAME
   * row.
   */
  private var name: String? = null
  /**
   * Supplied by setReadyForEditing and empty until then. Regions go to the region and address
   * handlers and are used to re-match stored regions; units feed the unit picker and a new
   * product's default unit.
   */
  private var regions: List<EdoRegion> = listOf()
  private var units: List<EdoUnit> = listOf()

  /**
   * Working copies edited in place by the rows; getMain, getShipReason, getProducts and getPrice
   * build fresh domain values from them on every call.
   */
  private var mainValue: MutableMain = MutableMain()
  private var shipReasonValue: MutableShipReason = MutableShipReason()
  private var productsValue: MutableList<MutableProduct> = mutableListOf()
  private var priceValue: MutablePrice = MutablePrice()

  /**
   * customerValue and customerAddressValue are set together from one pair and cleared together, so
   * a non-null customer here always has an address, which the !! in getCustomer relies on.
   * customerItems are the rows updateCustomerItems derives from both.
   */
  private var customerValue: EdoContractorFullInfo? = null
  private var customerAddressValue: MutableAddress? = null
  private var customerItems: List<FormItem> = listOf()
  /**
   * Set only by setLoadingCustomer, which clears the customer; setCustomer clears it again, so at
   * most one of it and customerValue is non-null.
   */
  private var loadingCustomerValue: EdoContractorMainInfo? = null
  /**
   * Seller counterpart of the customer fields, with the same pairing of sellerValue and
   * sellerAddressValue but no loading state.
   */
  private var sellerValue: EdoContractorFullInfo? = null
  private var sellerAddressValue: MutableAddress? = null
  private var sellerItems: List<FormItem> = listOf()

  /**
   * While false, the list shows only the main rows, most setters skip adapter updates, and the
   * form can never count as filled.
   */
  private var readyForEditing: Boolean = false
  var mainChangeHandler: (() -> Unit)? = null
  var shipReasonChangeHandler: (() -> Unit)? = null
  var productsChangeHandler: (() -> Unit)? = null
  /**
   * Called with the product's index in productsValue; the chosen value comes back through
   * setProductUnit or setProductTaxRate with that same index.
   */
  var needsSelectProductUnitHandler: ((index: Int, list: List<EdoUnit>, selected: EdoUnit?) -> Unit)? = null
  var needsSelectProductTaxRateHandler: ((index: Int, selected: EdoTaxRate?) -> Unit)? = null
  var needsSelectCustomerHandler: (() -> Unit)? = null
  var customerAddressChangeHandler: ((EdoFormAddress) -> Unit)? = null
  var needsSelectCustomerRegionHandler: ((list: List<EdoRegion>, selected: EdoRegion?) -> Unit)? = null
  var needsEditCustomerAddressHandler: ((address: EdoFormAddress, regions: List<EdoRegion>) -> Unit)? = null
  var sellerAddressChangeHandler: ((EdoFormAddress) -> Unit)? = null
  var needsSelectSellerRegionHandler: ((list: List<EdoRegion>, selected: EdoRegion?) -> Unit)? = null
  var needsEditSellerAddressHandler: ((address: EdoFormAddress, regions: List<EdoRegion>) -> Unit)? = null
  var completeFormHandler: (() -> Unit)? = null

  init {
    setBackgroundColor(context.backgroundColor(BackgroundColor.HELPER))
    layoutManager = LinearLayoutManager(context)

    adapter = Adapter()
    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    // Installs the tap handler that clears focus and closes an open date picker on taps outside
    // text fields and date rows.
    addOnItemTouchListener(RecyclerViewFocusDispatcher(context))

    // The form starts empty, so the button stays disabled until updateButton finds every part
    // filled.
    buttonItem.isDisabled.value = true
    // Focus is cleared and any open picker closed before the form is checked again;
    // completeFormHandler runs only if isFormFulfill still holds at that moment.
    buttonItem.handler = {
      clearFocus()
      (adapter as Adapter).expandPicker(null)
      if (isFormFulfill()) completeFormHandler?.invoke()
    }
  }

  private fun updateButton() {
    buttonItem.isDisabled.value = !isFormFulfill()
  }

  /**
   * Every condition must hold: editing ready, seller and customer present with a region in their
   * address, main and price data filled, ship reason filled enough, and at least one product with
   * each one filled. Boolean.and is a plain call, so all operands are evaluated with no
   * short-circuit.
   */
  private fun isFormFulfill(): Boolean =
    readyForEditing
      .and(sellerValue != null)
      .and(sellerAddressValue?.region != null)
      .and(customerValue != null)
      .and(customerAddressValue?.region != null)
      .and(mainValue.isFulfill)
      .and(shipReasonValue.isEnoughFill())
      .and(productsValue.isNotEmpty().and(productsValue.all { it.isFulfill }))
      .and(priceValue.isFulfill)

  fun isReadyForEditing(): Boolean = readyForEditing

  /**
   * Editing counts as ready only when both lists arrive; a null in either shrinks the list to the
   * main rows. The picker is dropped and the whole list reloaded, because the row count changes.
   */
  fun setReadyForEditing(regions: List<EdoRegion>?, units: List<EdoUnit>?) {
    readyForEditing = regions != null && units != null
    this.regions = regions ?: listOf()
    this.units = units ?: listOf()
    updateButton()
    // Runs after this.regions is assigned, because updateCustomerItems and updateSellerItems look
    // up the stored region by its code in that list.
    updateCustomerItems()
    updateSellerItems()
    (adapter as Adapter).setExpandedPicker(null)
    (adapter as Adapter).reload()
  }

  fun getName(): String? = name

  /**
   * The NAME row is in the main block, which is listed even before editing is ready, so it is
   * refreshed unconditionally.
   */
  fun setName(value: String?) {
    this.name = value
    (adapter as Adapter).updateName()
  }

  fun getMain(): EdoFormMain = mainValue.toEdoFormMain()

  /**
   * The value is stored even when not ready, so a later setReadyForEditing shows it. An open main
   * date picker is dropped, then the rows from NUMBER through PICKER are rebound with a payload.
   */
  fun setMain(value: EdoFormMain) {
    mainValue = value.toMutableMain()
    if (!readyForEditing) return
    if ((adapter as Adapter).getExpandedPicker() == Picker.MAIN_DATE) {
      (adapter as Adapter).setExpandedPicker(null)
    }
    (adapter as Adapter).updateMain()
  }

  fun getShipReason(): Pair<Boolean, EdoFormShipReason> =
    shipReasonValue.toEdoFormShipReason()

  /**
   * Same pattern as setMain for the ship reason block: store, drop an open ship reason date
   * picker, rebind the block's rows.
   */
  fun setShipReason(value: Pair<Boolean, EdoFormShipReason>) {
    shipReasonValue = value.toMutableShipReason()
    if (!readyForEditing) return
    if ((adapter as Adapter).getExpandedPicker() == Picker.SHIP_REASON_DATE) {
      (adapter as Adapter).setExpandedPicker(null)
    }
    (adapter as Adapter).updateShipReason()
  }

  fun getProducts(): List<EdoFormProduct> =
    productsValue.map { it.toEdoFormProduct() }

  /**
   * Replacing the list changes the row count, so only a full reload fits. Totals are not
   * recomputed here; priceValue keeps whatever setPrice last supplied.
   */
  fun setProducts(value: List<EdoFormProduct>) {
    productsValue = value.map { it.toMutableProduct() }.toMutableList()
    if (!readyForEditing) return
    (adapter as Adapter).reload()
  }

  fun getPrice(): EdoFormPrice = priceValue.toEdoFormPrice()

  /**
   * Overwrites the totals wholesale; the next price-affecting product edit recomputes them from
   * the products in updateAllProductsPrices.
   */
  fun setPrice(value: EdoFormPrice) {
    priceValue = value.toMutablePrice()
    if (!readyForEditing) return
    (adapter as Adapter).reload()
  }

  /**
   * productId is the list index sent out through needsSelectProductUnitHandler, and an
   * out-of-range index is ignored. Only the UNIT row is rebound, since the unit does not enter the
   * price formula.
   */
  fun setProductUnit(productId: Int, unit: EdoUnit) {
    if (!readyForEditing) return
    val item = productsValue.getOrNull(productId) ?: return
    item.unit = unit
    (adapter as Adapter).updateProductUnit(productId)
    updateButton()
    productsChangeHandler?.invoke()
  }

  /**
   * Same flow as setProductUnit, but updateProductTaxRate also recomputes the product's prices and
   * the totals, because the tax amount depends on the rate.
   */
  fun setProductTaxRate(productId: Int, taxRate: EdoTaxRate) {
    if (!readyForEditing) return
    val item = productsValue.getOrNull(productId) ?: return
    item.taxRate = taxRate
    (adapter as Adapter).updateProductTaxRate(productId)
    updateButton()
    productsChangeHandler?.invoke()
  }

  fun getCustomer(): Pair<EdoContractorFullInfo, EdoFormAddress>? =
    customerValue?.let { it to customerAddressValue!!.toEdoFormAddress() }

  /**
   * The old item list is kept so the adapter knows how many rows to replace. customerItems is
   * emptied before updateButton and rebuilt here only when ready; otherwise setReadyForEditing
   * rebuilds it. Passing null removes the customer.
   */
  fun setCustomer(value: Pair<EdoContractorFullInfo, EdoFormAddress>?) {
    customerValue = value?.first
    customerAddressValue = value?.second?.toMutableAddress()
    loadingCustomerValue = null
    val oldCustomerItems = customerItems
    customerItems = listOf()
    updateButton()
    if (!readyForEditing) return
    updateCustomerItems()
    (adapter as Adapter).updateCustomer(oldCustomerItems)
  }

  fun getLoadingCustomer(): EdoContractorMainInfo? = loadingCustomerValue

  /**
   * Drops the customer and its address, which disables the button. The adapter then removes the
   * item rows and turns the row after the customer row into the loading cell.
   */
  fun setLoadingCustomer(value: EdoContractorMainInfo?) {
    customerValue = null
    customerAddressValue = null
    loadingCustomerValue = value
    val oldCustomerItems = customerItems
    customerItems = listOf()
    updateButton()
    if (!readyForEditing) return
    (adapter as Adapter).updateCustomer(oldCustomerItems)
  }

  /**
   * Applies a region chosen through needsSelectCustomerRegionHandler; without a customer address
   * there is nothing to change. Only the address-related rows are rebound, then the updated
   * address is reported.
   */
  fun setSelectedCustomerRegion(region: EdoRegion) {
    if (!readyForEditing) return
    val address = customerAddressValue ?: return
    address.region = region
    (adapter as Adapter).updateCustomerAddress()
    updateButton()
    customerAddressChangeHandler?.invoke(address.toEdoFormAddress())
  }

  /**
   * Copies the edited address into the existing mutable address, together with the current regions
   * list, then refreshes the address rows and reports the result.
   */
  fun setEditedCustomerAddress(address: EdoFormAddress) {
    if (!readyForEditing) return
    val customerAddress = customerAddressValue ?: return
    customerAddress.setFrom(address, regions)
    (adapter as Adapter).updateCustomerAddress()
    updateButton()
    customerAddressChangeHandler?.invoke(customerAddress.toEdoFormAddress())
  }

  fun getSeller(): Pair<EdoContractorFullInfo, EdoFormAddress>? =
    sellerValue?.let { it to sellerAddressValue!!.toEdoFormAddress() }

  /**
   * Seller version of setCustomer, without a loading state. Passing null removes the seller items
   * and turns the seller header row into an empty cell.
   */
  fun setSeller(value: Pair<EdoContractorFullInfo, EdoFormAddress>?) {
    sellerValue = value?.first
    sellerAddressValue = value?.second?.toMutableAddress()
    val oldSellerItems = sellerItems
    sellerItems = listOf()
    updateButton()
    if (!readyForEditing) return
    updateSellerItems()
    (adapter as Adapter).updateSeller(oldSellerItems)
  }

  /**
   * Seller counterparts of setSelectedCustomerRegion and setEditedCustomerAddress, reporting
   * through sellerAddressChangeHandler.
   */
  fun setSelectedSellerRegion(region: EdoRegion) {
    if (!readyForEditing) return
    val address = sellerAddressValue ?: return
    address.region = region
    (adapter as Adapter).updateSellerAddress()
    updateButton()
    sellerAddressChangeHandler?.invoke(address.toEdoFormAddress())
  }

  fun setEditedSellerAddress(address: EdoFormAddress) {
    if (!readyForEditing) return
    val sellerAddress = sellerAddressValue ?: return
    sellerAddress.setFrom(address, regions)
    (adapter as Adapter).updateSellerAddress()
    updateButton()
    sellerAddressChangeHandler?.invoke(sellerAddress.toEdoFormAddress())
  }


  /**
   * On Android P and newer, any view inside the list that really takes focus closes an open date
   * picker; the isFocused check skips calls where the view has not gained focus.
   */
  override fun requestChildFocus(child: View, focused: View) {
    super.requestChildFocus(child, focused)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      if (!focused.isFocused) return
      (adapter as Adapter).expandPicker(null)
    }
  }

  /**
   * Flat row layout: if FormMainScheme had 4 entries and the customer 2 items, main rows are 0–3,
   * customer header 4, customer row 5 (customerNamePosition), items 6–7, loading or empty row 8,
   * and seller header 4 + (2 + 3) = 9. Each position getter recomputes from live sizes, so
   * positions are valid only after the lists they depend on are updated.
   */
  internal inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
    private val customerNamePosition get() = FormMainScheme.entries.size + 1
    private val customerItemsCount get() = customerItems.size + 3
    private val sellerHeaderPosition get() = FormMainScheme.entries.size + customerItemsCount
    private val sellerItemsCount get() = sellerItems.size + 1
    private val shipReasonHeaderPosition get() = FormMainScheme.entries.size + customerItemsCount + sellerItemsCount
    private val shipReasonItemsCount get() = FormShipReasonScheme.entries.size + 1
    private val productsHeaderPosition get() = FormMainScheme.entries.size + customerItemsCount + sellerItemsCount + shipReasonItemsCount
    /**
     * Products block: header, the FormProductScheme rows of each product, then the info footer and
     * the add row. The price header belongs to priceItemsCount.
     */
    private val productsItemsCount get() = productsValue.size * FormProductScheme.entries.size + 3
    private val priceHeaderPosition get() = FormMainScheme.entries.size + customerItemsCount + sellerItemsCount + shipReasonItemsCount + productsItemsCount
    private val priceItemsCount get() = FormPriceScheme.entries.size + 1

    /**
     * At most one date picker is open at a time; this value enters the view type of the main rows
     * and the ship reason rows.
     */
    private var expandedPicker: Picker? = null

    fun getExpandedPicker(): Picker? = expandedPicker
    fun setExpandedPicker(value: Picker?) {
      expandedPicker = value
    }

    /**
     * The main block starts at row 0, so its rows sit at their ordinals.
     */
    private val mainDatePosition get() = FormMainScheme.DATE.ordinal
    private val mainDatePickerPosition get() = FormMainScheme.PICKER.ordinal

    private val shipReasonDatePosition get() =
      shipReasonHeaderPosition + 1 + FormShipReasonScheme.DATE.ordinal
    private val shipReasonDatePickerPosition get() =
      shipReasonHeaderPosition + 1 + FormShipReasonScheme.DATE_PICKER.ordinal

    // Blocks in order: main, customer, seller, ship reason, products, price, buttons
    override fun getItemCount(): Int {
      // Before editing is ready, only the main rows exist.
      val correctionValue = FormMainScheme.entries.size
      if (!readyForEditing) return correctionValue
      return correctionValue +
        customerItemsCount +
        sellerItemsCount +
        shipReasonItemsCount +
        productsItemsCount +
        priceItemsCount +
        FormButtonScheme.entries.size
    }


    /**
     * Walks the blocks in order, subtracting each block's size until the position falls inside
     * one. onBindViewHolder walks the same way, and both must match the *ItemsCount getters, or
     * rows get the wrong holder.
     */
    override fun getItemViewType(itemPosition: Int): Int {
      val correctionValue = FormMainScheme.entries.size
      if (itemPosition < correctionValue)
        return FormMainScheme.entries[itemPosition].getItemViewType(
          readyForEditing,
          expandedPicker == Picker.MAIN_DATE,
        )

      isReadyForEditing()
      var position = itemPosition - FormMainScheme.entries.size

      if (position == 0)
        return getFormCellHeaderViewType()

      // position - 1 == 0 picks the second row of the remaining span, here the customer selection
      // row.
      if (position - 1 == 0)
        return getFormCellConsumerViewType()
      position -= 2

      if (position < customerItems.size)
        return customerItems[position].getItemViewType()
      position -= customerItems.size

      // The row after the customer items is a loading cell while a customer is loading and an
      // empty cell otherwise.
      if (position == 0)
        return if (getLoadingCustomer() != null) getFormCellLoadingViewType()
        else getFormCellEmptyViewType()

      // The seller header row always takes a slot but is an empty cell when there is no seller.
      if (position - 1 == 0)
        return if (getSeller() != null) getFormCellHeaderViewType()
        else getFormCellEmptyViewType()
      position -= 2

      if (position < sellerItems.size)
        return sellerItems[position].getItemViewType()
      position -= sellerItems.size

      if (position == 0)
        return getFormCellHeaderViewType()
      position -= 1

      if (position < FormShipReasonScheme.entries.size)
        return FormShipReasonScheme.entries[position].getItemViewType(
          shipReasonValue.isEnabled,
          expandedPicker == Picker.SHIP_REASON_DATE,
        )
      position -= FormShipReasonScheme.entries.size

      if (position == 0)
        return getFormCellHeaderViewType()
      position -= 1

      // Each product takes one row per FormProductScheme entry; the loop returns from inside once
      // the position falls within the current product.
      productsValue.forEach { _ ->
        if (position < FormProductScheme.entries.size)
          return FormProductScheme.entries[position].getItemViewType()
        position -= FormProductScheme.entries.size
      }

      // The info footer appears only with no products; otherwise the slot stays an empty cell, so
      // the row count does not change.
      if (position == 0)
        return if (productsValue.isEmpty()) getFormCellInfoViewType()
        else getFormCellEmptyViewType()

      if (position - 1 == 0)
        return getFormCellAddViewType()

      if (position - 2 == 0)
        return getFormCellHeaderViewType()
      position -= 3

      if (position < FormPriceScheme.entries.size)
        return FormPriceScheme.entries[position].getItemViewType()
      position -= FormPriceScheme.entries.size

      // Positions past the buttons mean the counts and this walk disagree.
      if (position >= FormButtonScheme.entries.size)
        error("Неверный номер элемента в RecyclerView")
      return FormButtonScheme.entries[position].getItemViewType()
    }


    /**
     * Each factory is tried in turn until one yields a holder; a type none of them produces is an
     * error.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
      viewType.createFormMainItemViewHolder(parent) ?:
      viewType.createFormItemViewHolder(parent.context) ?:
      viewType.createFormShipReasonViewHolder(parent) ?:
      viewType.createFormProductItemViewHolder(parent.context) ?:
      error("Неверный тип элемента в RecyclerView")


    /**
     * Mirrors getItemViewType block by block; the casts assume the holder created for the type
     * returned there.
     */
    override fun onBindViewHolder(holder: ViewHolder, itemPosition: Int) {
      val correctionValue = FormMainScheme.entries.size
      if (itemPosition < correctionValue)
        return FormMainScheme.entries[itemPosition].bindItemToViewHolder(
          name, mainValue, holder, readyForEditing, expandedPicker == Picker.MAIN_DATE,
          this::handleMainEvent,
        )

      isReadyForEditing()
      var position = itemPosition - FormMainScheme.entries.size

      if (position == 0)
        return run { (holder as FormHeaderViewHolder).text = T("Покупатель") }

      if (position - 1 == 0)
        return formBindCustomerItemToViewHolder(holder, customerValue, loadingCustomerValue, customerItems) {
          needsSelectCustomerHandler?.invoke()
        }
      position -= 2

      if (position < customerItems.size)
        return customerItems[position].bindViewHolder(holder, customerItems.isItemClosing(position), this::handleCustomerEvent)
      position -= customerItems.size

      // The loading/empty row after the customer items binds no data.
      if (position == 0)
        return

      if (position - 1 == 0) {
        if (getSeller() != null) (holder as FormHeaderViewHolder).text = T("Продавец")
        return
      }
      position -= 2

      if (position < sellerItems.size)
        return sellerItems[position].bindViewHolder(holder, sellerItems.isItemClosing(position), this::handleSellerEvent)
      position -= sellerItems.size

      if (position == 0)
        return run { (holder as FormHeaderViewHolder).text = T("Дополнительная информация") }
      position -= 1

      if (position < FormShipReasonScheme.entries.size)
        return FormShipReasonScheme.entries[position].bindViewHolder(
          shipReasonValue,
          holder,
          expandedPicker == Picker.SHIP_REASON_DATE,
          this::handleShipReasonEvent,
        )
      position -= FormShipReasonScheme.entries.size

      if (position == 0)
        return run { (holder as FormHeaderViewHolder).text = T("Работы/услуги") }
      position -= 1

      productsValue.forEach { product ->
        if (position < FormProductScheme.entries.size)
          return (FormProductScheme.entries[position]).bindProductToViewHolder(product, holder, this::handleProductEvent)
        position -= FormProductScheme.entries.size
      }

      // Only the no-products info footer gets text; with products the slot stays empty.
      if (position == 0) {
        if (productsValue.isEmpty()) {
          return run { (holder as CellFooterViewHolder).text = T("Добавьте описание работы/услуги") }
        }
        return
      }

      if (position - 1 == 0)
        // Every bind of the add row attaches a fresh add handler.
        return run { ((holder as PlainCellViewHolder).contentView as FormAddView).addHandler = { handleAddProduct() } }

      if (position - 2 == 0)
        return run { (holder as FormHeaderViewHolder).text = T("Итого") }
      position -= 3

      if (position < FormPriceScheme.entries.size)
        return (FormPriceScheme.entries[position]).bindPriceToViewHolder(priceValue, holder)
      position -= FormPriceScheme.entries.size

      if (position >= FormButtonScheme.entries.size)
        error("Неверный номер элемента в RecyclerView")
      (FormButtonScheme.entries[position]).bindItemToViewHolder(holder, buttonItem)
    }


    /**
     * Appends a product with the default unit from units, zero excise and the NO tax rate. When
     * ready, it inserts the product's rows at the end of the products block, refreshes the footer
     * slot and scrolls there; totals are recomputed either way.
     */
    internal fun handleAddProduct() {
      val addedItem = MutableProduct(
        unit = units.firstUnit(String.defaultEdoUnitCode),
        excise = 0UL,
        taxRate = EdoTaxRate.NO,
      )
      productsValue.add(addedItem)

      if (readyForEditing) {
        // Computed after the add: with 5 rows per product and now 2 products, the new rows start
        // at header + 1 + 5 × 1.
        val position =
          productsHeaderPosition + 1 + FormProductScheme.entries.size * (productsValue.size - 1)
        notifyItemRangeInserted(position, FormProductScheme.entries.size)

        // The footer now follows the last product and is rebound, because it turns from the info
        // cell into an empty cell once a product exists.
        val footerPosition =
          productsHeaderPosition + 1 + FormProductScheme.entries.size * productsValue.size
        notifyItemChanged(footerPosition)
        val layoutManager = layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(position, 0)
      }

      updateAllProductsPrices()
      updateButton()
      productsChangeHandler?.invoke()
    }


    /**
     * Date changes rebind the date row with a payload. The expand request toggles the main date
     * picker and returns early, skipping the button update and mainChangeHandler, because no data
     * changed.
     */
    internal fun handleMainEvent(main: MutableMain, event: FormMainEvent) {
      when (event) {
        FormMainEvent.CHANGED_NAME -> Unit
        FormMainEvent.CHANGED_DATE -> {
          val position = mainDatePosition
          notifyItemChanged(position, Unit)
        }
        FormMainEvent.NEEDS_EXPAND_DATE_PICKER -> {
          clearFocus()
          expandPicker(when (expandedPicker) {
            Picker.MAIN_DATE -> null
            else -> Picker.MAIN_DATE
          })
          return
        }
      }

      updateButton()
      mainChangeHandler?.invoke()
    }


    /**
     * When the block is switched on or off, its open date picker is closed and every row but the
     * title is fully rebound, because their view types depend on isEnabled.
     */
    internal fun handleShipReasonEvent(shipReason: MutableShipReason, event: FormShipReasonEvent) {
      when (event) {
        FormShipReasonEvent.CHANGED -> Unit
        FormShipReasonEvent.CHANGED_DATE -> {
          val position = shipReasonDatePosition
          notifyItemChanged(position, Unit)
        }
        FormShipReasonEvent.ENABLED_SWITCH -> {
          val expandedPicker = expandedPicker
          if (expandedPicker == Picker.SHIP_REASON_DATE) {
            expandPicker(null)
          }
          updateShipReason(true)
        }
        FormShipReasonEvent.NEEDS_EXPAND_DATE_PICKER -> {
          clearFocus()
          expandPicker(when (expandedPicker) {
            Picker.SHIP_REASON_DATE -> null
            else -> Picker.SHIP_REASON_DATE
          })
          return
        }
      }

      updateButton()
      shipReasonChangeHandler?.invoke()
    }


    /**
     * A price-affecting change recomputes that product and the totals. Unit and tax rate requests
     * send the product's index out and return early. A delete removes the product's rows and
     * refreshes the footer and totals. When the product's index cannot be found, the event is
     * dropped.
     */
    internal fun handleProductEvent(product: MutableProduct, event: FormProductEvent) {
      when (event) {
        FormProductEvent.CHANGED -> Unit
        FormProductEvent.CHANGED_WITH_PRICE_UPDATE -> {
          updateProductPrices(product)
        }
        FormProductEvent.NEEDS_SELECT_PRODUCT_UNIT -> {
          val index = productsValue.indexOrNullOf(product) ?: return
          needsSelectProductUnitHandler?.invoke(index, units, product.unit)
          return
        }
        FormProductEvent.NEEDS_SELECT_PRODUCT_TAXRATE -> {
          val index = productsValue.indexOrNullOf(product) ?: return
          needsSelectProductTaxRateHandler?.invoke(index, product.taxRate)
          return
        }
        FormProductEvent.DELETE_PRODUCT -> {
          val index = productsValue.indexOrNullOf(product) ?: return
          productsValue.removeAt(index)
          // productsHeaderPosition does not depend on productsValue, so it is unchanged by the
          // removal; with 5 rows per product, deleting index 1 removes rows header + 6 through
          // header + 10.
          val startPosition =
            productsHeaderPosition + 1 + index * FormProductScheme.entries.size
          notifyItemRangeRemoved(startPosition, FormProductScheme.entries.size)
          // Uses the size after removal, so this is the footer's new slot; it becomes the info
          // cell again when the list empties.
          val footerPosition =
            productsHeaderPosition + 1 + FormProductScheme.entries.size * productsValue.size
          notifyItemChanged(footerPosition)
          updateAllProductsPrices()
        }
      }
      updateButton()
      productsChangeHandler?.invoke()
    }


    /**
     * Price without tax is price × count rounded to a whole number, plus excise: price 150 and
     * count 2.5 give 375, and excise 10 makes 385. With a tax rate, the tax amount is that sum
     * times the rate and the total adds both. Without a rate, only the total and tax amount are
     * cleared; a missing price, count or excise clears all three.
     */
    private fun updateProductPrices(product: MutableProduct) {
      val position = productsValue.indexOrNullOf(product) ?: return
      val price = product.price
      val count = product.count
      val excise = product.excise
      if (price != null && count != null && excise != null) {
        product.totalPriceWithoutTax = (price.toDouble() * count).roundToLong().toULong() + excise
        // The run block clears the dependent fields and yields null, so the branch below runs only
        // when a rate is set.
        val taxRate = product.taxRate ?: run {
          product.totalPrice = null
          product.taxAmount = null
          null
        }
        if (taxRate != null) {
          val totalPriceWithoutTax = product.totalPriceWithoutTax!!
          product.taxAmount = totalPriceWithoutTax.times(taxRate)
          product.totalPrice = totalPriceWithoutTax + product.taxAmount!!
        }
      } else {
        product.totalPrice = null
        product.taxAmount = null
        product.totalPriceWithoutTax = null
      }
      // Rebinds just the product's two total rows with a payload, at header + 1 + rows per product
      // × index + the field's ordinal.
      if (readyForEditing) {
        val priceWithoutTaxPosition = productsHeaderPosition + 1 + FormProductScheme.entries.size * position + FormProductScheme.TOTAL_PRICE_WITHOUT_TAX.ordinal
        notifyItemChanged(priceWithoutTaxPosition, Unit)
        val pricePosition = productsHeaderPosition + 1 + FormProductScheme.entries.size * position + FormProductScheme.TOTAL_PRICE.ordinal
        notifyItemChanged(pricePosition, Unit)
      }
      updateAllProductsPrices()
    }


    /**
     * Sums each field across products separately, and any product with that field null makes the
     * aggregate null. Totals of 100 and null give a null total price, while the price-without-tax
     * sum can still be set. An empty list yields zero for all three. ULong addition wraps on
     * overflow.
     */
    private fun updateAllProductsPrices() {
      var totalPrice = 0UL
      var totalPriceWithoutTax = 0UL
      var taxAmount = 0UL
      var isFullTotalPrice = true
      var isFullTotalPriceWithoutTax = true
      var isFullTaxAmount = true
      productsValue.forEach { product ->
        if (product.totalPrice != null) {
          totalPrice += product.totalPrice!!
        } else {
          isFullTotalPrice = false
        }
        if (product.totalPriceWithoutTax != null) {
          totalPriceWithoutTax += product.totalPriceWithoutTax!!
        } else {
          isFullTotalPriceWithoutTax = false
        }
        if (product.taxAmount != null) {
          taxAmount += product.taxAmount!!
        } else {
          isFullTaxAmount = false
        }
      }

      priceValue.totalPrice = if (isFullTotalPrice) totalPrice else null
      priceValue.totalPriceWithoutTax =
        if (isFullTotalPriceWithoutTax) totalPriceWithoutTax else null
      priceValue.taxAmount = if (isFullTaxAmount) taxAmount else null
      // Only the total-without-tax and total rows of the price block are rebound, located from its
      // header.
      if (readyForEditing) {
        val priceWithoutTaxPosition = priceHeaderPosition + 1 + FormPriceScheme.TOTAL_PRICE_WITHOUT_TAX.ordinal
        notifyItemChanged(priceWithoutTaxPosition, Unit)
        val pricePosition = priceHeaderPosition + 1 + FormPriceScheme.TOTAL_PRICE.ordinal
        notifyItemChanged(pricePosition, Unit)
      }
    }


    /**
     * Forwards address row requests with a converted copy of the address and the current regions;
     * answers return through setEditedCustomerAddress or setSelectedCustomerRegion.
     */
    internal fun handleCustomerEvent(event: FormItemEvent, address: MutableAddress) =
      when (event) {
        FormItemEvent.NEEDS_EDIT_ADDRESS -> needsEditCustomerAddressHandler?.invoke(address.toEdoFormAddress(), regions)
        FormItemEvent.NEEDS_SELECT_REGION -> needsSelectCustomerRegionHandler?.invoke(regions, address.region)
      }


    internal fun handleSellerEvent(event: FormItemEvent, address: MutableAddress) =
      when (event) {
        FormItemEvent.NEEDS_EDIT_ADDRESS -> needsEditSellerAddressHandler?.invoke(address.toEdoFormAddress(), regions)
        FormItemEvent.NEEDS_SELECT_REGION -> needsSelectSellerRegionHandler?.invoke(regions, address.region)
      }


    /**
     * Switches the open picker and rebinds the rows of both the old and the new one. Picker rows
     * get a full rebind because their view type depends on the expanded state; date rows get only
     * a payload refresh. Requesting the picker that is already open does nothing. Moving from
     * MAIN_DATE to SHIP_REASON_DATE rebinds two picker rows and two date rows.
     */
    fun expandPicker(picker: Picker?) {
      isReadyForEditing()
      if (expandedPicker == picker) return
      val pickerPositions = mutableListOf<Int>()
      val changedPositions = mutableListOf<Int>()
      when (expandedPicker) {
        Picker.MAIN_DATE -> {
          changedPositions.add(mainDatePosition)
          pickerPositions.add(mainDatePickerPosition)
        }
        Picker.SHIP_REASON_DATE -> {
          changedPositions.add(shipReasonDatePosition)
          pickerPositions.add(shipReasonDatePickerPosition)
        }
        null -> Unit
      }
      // Assigned between the two whens, so the first collects the old picker's rows and the second
      // the new one's.
      expandedPicker = picker
      when (expandedPicker) {
        Picker.MAIN_DATE -> {
          changedPositions.add(mainDatePosition)
          pickerPositions.add(mainDatePickerPosition)
        }
        Picker.SHIP_REASON_DATE -> {
          changedPositions.add(shipReasonDatePosition)
          pickerPositions.add(shipReasonDatePickerPosition)
        }
        null -> Unit
      }

      pickerPositions.forEach { notifyItemChanged(it) }
      changedPositions.forEach { notifyItemChanged(it, Unit) }
    }

    /**
     * A tap on any row other than the two date rows and their picker rows, or on empty space
     * (null), clears focus and closes the picker.
     */
    fun handleClearFocusForItem(itemPosition: Int?) {
      if (
        itemPosition != mainDatePosition &&
        itemPosition != mainDatePickerPosition &&
        itemPosition != shipReasonDatePosition &&
        itemPosition != shipReasonDatePickerPosition
      ) {
        clearFocus()
        expandPicker(null)
      }
    }


    /**
     * Full refresh, for changes that alter the row count.
     */
    fun reload() {
      notifyDataSetChanged()
    }

    fun updateName() {
      notifyItemChanged(FormMainScheme.NAME.ordinal, Unit)
    }

    /**
     * Rebinds the main rows from NUMBER through PICKER inclusive with a payload; for example,
     * ordinals 1 and 4 give four rows starting at 1.
     */
    fun updateMain() {
      notifyItemRangeChanged(
        FormMainScheme.NUMBER.ordinal,
        FormMainScheme.PICKER.ordinal - FormMainScheme.NUMBER.ordinal + 1,
        Unit
      )
    }

    /**
     * withoutTitle skips the block's first row: with 4 ship reason rows, it rebinds header + 2
     * through header + 4. There is no payload, so holders are rebuilt where view types changed.
     */
    fun updateShipReason(withoutTitle: Boolean = false) {
      notifyItemRangeChanged(
        shipReasonHeaderPosition + 1 + if (withoutTitle) 1 else 0,
        FormShipReasonScheme.entries.size - if (withoutTitle) 1 else 0
      )
    }

    /**
     * Passes the block start with its previous row count (old items plus the header) and its
     * current count.
     */
    fun updateSeller(fromItems: List<FormItem>) {
      notifyItemBlockChanged(
        sellerHeaderPosition,
        fromItems.size + 1,
        sellerItemsCount
      )
    }

    /**
     * Rebinds only the rows at the indexes getAddressRelatedFieldIndexes returns, counted from the
     * first seller item row.
     */
    fun updateSellerAddress() {
      val start = sellerHeaderPosition + 1
      sellerItems.getAddressRelatedFieldIndexes()
        .forEach { i -> notifyItemChanged(start + i, Unit) }
    }


    /**
     * The customer row gets a payload refresh and the item rows go from the old count to the new.
     * The row after them is fully rebound, because it switches between loading and empty cells.
     */
    fun updateCustomer(fromItems: List<FormItem>) {
      notifyItemChanged(customerNamePosition, Unit)
      notifyItemBlockChanged(
        customerNamePosition + 1,
        fromItems.size,
        customerItems.size
      )
      notifyItemChanged(customerNamePosition + 1 + customerItems.size)
    }

    fun updateCustomerAddress() {
      val start = customerNamePosition + 1
      customerItems.getAddressRelatedFieldIndexes()
        .forEach { i -> notifyItemChanged(start + i, Unit) }
    }

    /**
     * For the third product (index 2) with 5 rows per product, this is header + 1 + 10 + UNIT's
     * ordinal.
     */
    fun updateProductUnit(productIndex: Int) {
      val position = productsHeaderPosition + 1 + FormProductScheme.entries.size * productIndex +
        FormProductScheme.UNIT.ordinal
      notifyItemChanged(position, Unit)
    }

    fun updateProductTaxRate(productIndex: Int) {
      val position = productsHeaderPosition + 1 + FormProductScheme.entries.size * productIndex +
        FormProductScheme.TAX_RATE.ordinal
      notifyItemChanged(position, Unit)
      // productIndex must be valid here, as setProductTaxRate checks before calling.
      updateProductPrices(productsValue[productIndex])
    }
  }

  /**
   * Without a customer or an address, the old rows stay. The stored region is replaced by the
   * entry with the same code from regions, or by null when none matches, which leaves the form
   * incomplete until a region is chosen.
   */
  private fun updateCustomerItems() {
    val customer = customerValue ?: return
    val address = customerAddressValue ?: return
    address.region = address.region?.let { region ->
      regions.firstOrNull { it.code == region.code }
    }
    customerItems = customer.toFormCustomerItems(address)
  }

  private fun updateSellerItems() {
    val seller = sellerValue ?: return
    val address = sellerAddressValue ?: return
    address.region = address.region?.let { region ->
      regions.firstOrNull { it.code == region.code }
    }
    sellerItems = seller.toFormSellerItems(address)
  }

  /**
   * Watches taps without consuming any touch. A tap on a cell that holds an EditText is left
   * alone; any other tap passes the row position, or null, to handleClearFocusForItem.
   */
  private class RecyclerViewFocusDispatcher(context: Context) : RecyclerView.OnItemTouchListener {
    private val gestureDetector =
      GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true makes onTouchEvent report a completed single tap, the one gesture the
        // dispatcher reacts to.
        override fun onSingleTapUp(e: MotionEvent): Boolean = true
      })

    override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
      if (!gestureDetector.onTouchEvent(e)) return false
      val childView = view.findChildViewUnder(e.x, e.y)
      if (childView is PlainCellView && childView.containsEditText()) {
        return false
      }
      val childPosition = childView?.run {
        // A negative position means the view has no valid adapter slot, and such taps count as
        // empty space.
        view.layoutManager?.getPosition(this)?.takeIf { it >= 0 }
      }
      (view.adapter as Adapter).handleClearFocusForItem(childPosition)
      // Always false, so the RecyclerView and its children still receive the tap.
      return false
    }

    override fun onTouchEvent(view: RecyclerView, motionEvent: MotionEvent) = Unit
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit

    /**
     * Searches the whole subtree, so EditTexts nested inside layouts count.
     */
    private fun View.containsEditText(): Boolean =
      when (this) {
        is ViewGroup -> children.any { it.containsEditText() }
        else -> this is EditText
      }
  }

  /**
   * Names which date picker is open: the main block's date or the ship reason date.
   */
  internal enum class Picker {
    MAIN_DATE,
    SHIP_REASON_DATE,
  }
}
