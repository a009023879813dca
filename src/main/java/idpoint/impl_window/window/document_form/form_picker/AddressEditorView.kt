/*
 * Edits a mutable address in place as a fixed list of rows, one per Scheme entry, whose ordinal
 * doubles as the adapter position. getItemViewType turns each row into a Cell kind,
 * onCreateViewHolder builds the matching field, and onBindViewHolder fills it from `address` and
 * installs listeners that write edits straight back into that same object and then fire
 * addressChangedHandler. The region row is a label: tapping it asks the host through
 * needsSelectRegion, and the host answers with setSelectedRegion, which rebinds only that row. The
 * keyboard return key moves focus along the getNextField chain, and FocusDispatcher drops focus
 * when a tap lands outside any cell holding an EditText.
 */
package idpoint.impl_window.window.document_form.form_picker

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import idpoint.domain.edo.EdoRegion
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.widget.CellSpaceViewHolder
import idpoint.impl_window.common.widget.PlainCellView
import idpoint.impl_window.common.widget.PlainCellViewHolder
import idpoint.impl_window.common.widget_sheet.SheetFieldReturnKeyStyle
import idpoint.impl_window.common.widget_sheet.SheetFieldTextStyle
import idpoint.impl_window.common.widget_sheet.SheetLabelField
import idpoint.impl_window.common.widget_sheet.SheetNumericField
import idpoint.impl_window.common.widget_sheet.SheetTextField
import idpoint.impl_window.window.document_form.form_view.MutableAddress
import iit.trustx.view.FragmentRecyclerView

/**
 * Редактор адреса (в виде списка).
 */
class AddressEditorView(context: Context) : FragmentRecyclerView(context) {
    /**
     * Адрес, с которым будет работать редактор. Для настройки адреса просто устанавливайте значения нужных полей.
     * Редактор использует ссылку на объект, а не свои собственные копии.
     */
    var address: MutableAddress? = null
        set(value) {
            // The field is assigned before the reload because getItemCount reads `address`: null
            // yields zero rows, while any object yields all eleven Scheme rows.
            field = value
            (adapter as Adapter).reloadAddress()
        }

    //MARK: Обработчики событий

    /**
     * Обработчик изменения полей адреса. Обрабатывайте значение поля `address` на каждом запуске.
     */
    var addressChangedHandler: (() -> Unit)? = null

    /**
     * Вызывается при запросе выбора региона. В качестве параметра передаётся регион, который был выбран ранее.
     */
    var needsSelectRegion: ((EdoRegion?) -> Unit)? = null

    //MARK: Публичный интерфейс

    /**
     * Устанавливает новый регион
     */
    fun setSelectedRegion(region: EdoRegion) {
        // Without an address there is nowhere to store the region, so the call is ignored and no
        // change handler fires.
        val address = address ?: return
        address.region = region
        (adapter as Adapter).updateRegion()
        addressChangedHandler?.invoke()
    }

    /**
     * Возвращает следующее поле в цепочке
     */
    private fun getNextField(field: Scheme): Scheme? {
        // The chain runs ZIP_CODE, DISTRICT, CITY, LOCALITY, STREET, BUILDING, CORPS, APARTMENT;
        // REGION is outside it because it is chosen through a picker, not typed, so ZIP_CODE jumps
        // straight to DISTRICT. A null result means the field's return key gets the RETURN style
        // and moves focus nowhere.
        return when (field) {
            Scheme.REGION -> null
            Scheme.ZIP_CODE -> Scheme.DISTRICT
            Scheme.DISTRICT -> Scheme.CITY
            Scheme.CITY -> Scheme.LOCALITY
            Scheme.LOCALITY -> Scheme.STREET
            Scheme.STREET -> Scheme.BUILDING
            Scheme.BUILDING -> Scheme.CORPS
            Scheme.CORPS -> Scheme.APARTMENT
            Scheme.APARTMENT -> null
            Scheme.SPACE1 -> null
            Scheme.SPACE2 -> null
        }
    }

    //MARK: Конфигурация списка

    init {
        setBackgroundColor(context.backgroundColor(BackgroundColor.HELPER))
        layoutManager = LinearLayoutManager(context)
        adapter = Adapter()
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Taps outside input cells clear focus; the listener only observes and never consumes
        // touches.
        addOnItemTouchListener(FocusDispatcher(context))
    }

    //MARK: Данные

    private enum class Scheme {
        /**
         * Declaration order is row order, and ordinals are used as positions: SPACE1 is 0,
         * ZIP_CODE 1, REGION 2, and so on up to SPACE2 at 10. Reordering entries moves rows and
         * shifts the positions used by updateRegion and requestFocusForField.
         */
        SPACE1,
        ZIP_CODE,
        REGION,
        DISTRICT,
        CITY,
        LOCALITY,
        STREET,
        BUILDING,
        CORPS,
        APARTMENT,
        SPACE2
    }

    /**
     * Ordinals serve as view types: getItemViewType returns an ordinal and onCreateViewHolder maps
     * it back through entries, so the two must stay in step.
     */
    private enum class Cell {
        INPUT_STRING,
        INPUT_ZIP,
        SPACE,
        TEXT,
    }

    /**
     * Holds no data of its own; every count and bind reads the enclosing view's current `address`.
     */
    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        fun reloadAddress() {
            notifyDataSetChanged()
        }

        fun updateRegion() {
            notifyItemChanged(Scheme.REGION.ordinal, Unit)
        }

        override fun getItemCount() = if (address == null) 0 else Scheme.entries.size
        override fun getItemViewType(itemPosition: Int): Int {
            // For example, position 2 is REGION and gets the TEXT type, position 1 is ZIP_CODE and
            // gets INPUT_ZIP.
            val field = Scheme.entries[itemPosition]

            return when (field) {
                Scheme.REGION -> Cell.TEXT.ordinal
                Scheme.ZIP_CODE -> Cell.INPUT_ZIP.ordinal
                Scheme.SPACE1, Scheme.SPACE2 -> Cell.SPACE.ordinal
                else -> Cell.INPUT_STRING.ordinal
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val cell = Cell.entries[viewType]
            return when (cell) {
                Cell.INPUT_ZIP -> {
                    val field = SheetNumericField(parent.context)
                    // The template is fixed when the holder is created, since every ZIP_CODE row
                    // uses the same one and bind does not change it.
                    field.template = "X X X X X X"
                    PlainCellViewHolder(field).apply { background = BackgroundColor.DEFAULT }
                }

                Cell.INPUT_STRING -> {
                    val field = SheetTextField(parent.context)
                    field.textStyle = SheetFieldTextStyle.SENTENCES
                    PlainCellViewHolder(field).apply { background = BackgroundColor.DEFAULT }
                }

                // A read-only label with a disclosure indicator; its value changes only through
                // setSelectedRegion.
                Cell.TEXT -> PlainCellViewHolder(SheetLabelField(parent.context)).apply {
                    background = BackgroundColor.DEFAULT
                    indicator = CellIndicator.DISCLOSURE
                }

                // Spacer rows carry no content and are skipped in bind.
                Cell.SPACE -> CellSpaceViewHolder(parent.context)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, itemPosition: Int) {
            val field = Scheme.entries[itemPosition]
            when (field) {
                Scheme.SPACE1, Scheme.SPACE2 -> {}
                Scheme.ZIP_CODE -> {
                    holder as PlainCellViewHolder
                    val titleField = holder.contentView as SheetNumericField
                    // Listeners are reassigned on every bind, so a recycled holder writes into the
                    // current address rather than one captured earlier.
                    holder.separator = titleField.preferredSeparatorInsets

                    // Стиль кнопки ввода на клавиатуре
                    val nextField = getNextField(Scheme.ZIP_CODE)
                    // For ZIP_CODE the next field is DISTRICT, so the key always shows NEXT.
                    titleField.returnKeyStyle = if (nextField != null) SheetFieldReturnKeyStyle.NEXT else SheetFieldReturnKeyStyle.RETURN
                    titleField.returnEventHandler = {
                        nextField?.let { requestFocusForField(it) }
                    }

                    titleField.title = T("Индекс")
                    titleField.placeholder = T("Введите индекс")
                    // Both the ZIP value and the text rows below are read through `address?`, so a
                    // null address leaves the fields empty and the listeners do nothing.
                    titleField.numeric = address?.zipCode
                    titleField.numericChangedListener = { newZip ->
                        address?.zipCode = newZip
                        addressChangedHandler?.invoke()
                    }
                }

                Scheme.REGION -> {
                    holder as PlainCellViewHolder
                    val textfield = holder.contentView as SheetLabelField
                    holder.separator = textfield.preferredSeparatorInsets
                    // Passes the current region, or null when none has been chosen, so the picker
                    // can mark the earlier choice.
                    holder.setOnClickHandler {
                        needsSelectRegion?.invoke(address?.region)
                    }
                    textfield.title = T("Регион")
                    textfield.textPlaceholder = T("Выберите регион")
                    // Shows the region name, falling back to its code when the name is null; the
                    // result is null when there is no region at all.
                    val value = address?.region?.let { it.name ?: it.code }
                    textfield.text = value
                }

                Scheme.DISTRICT -> {
                    holder as PlainCellViewHolder
                    val textfield = holder.contentView as SheetTextField
                    holder.separator = textfield.preferredSeparatorInsets
                    // Wires the return key to the next field in the chain; each text row below
                    // does the same with its own Scheme entry.
                    setReturnOptionsForField(textfield, Scheme.DISTRICT)
                    textfield.title = T("Район")
                    textfield.placeholder = T("Введите район")
                    textfield.text = address?.district
                    // The handler gets no argument, so it must read the new value from `address`
                    // itself.
                    textfield.textChangedListener = {
                        address?.district = it
                        addressChangedHandler?.invoke()
                    }
                }

                Scheme.CITY -> {
                    holder as PlainCellViewHolder
                    val textfield = holder.contentView as SheetTextField
                    holder.separator = textfield.preferredSeparatorInsets
                    setReturnOptionsForField(textfield, Scheme.CITY)
                    textfield.title = T("Город")
                    textfield.placeholder = T("Введите город")
                    textfield.text = address?.city
                    textfield.textChangedListener = {
                        address?.city = it
                        addressChangedHandler?.invoke()
                    }
                }

                Scheme.LOCALITY -> {
                    holder as PlainCellViewHolder
                    val textfield = holder.contentView as SheetTextField
                    holder.separator = textfield.preferredSeparatorInsets
                    setReturnOptionsForField(textfield, Scheme.LOCALITY)
                    textfield.title = T("Нас. пункт")
                    textfield.placeholder = T("Введите нас. пункт")
                    textfield.text = address?.locality
                    textfield.textChangedListener = {
                        address?.locality = it
                        addressChangedHandler?.invoke()
                    }
                }

                Scheme.STREET -> {
                    holder as PlainCellViewHolder
                    val textfield = holder.contentView as SheetTextField
                    holder.separator = textfield.preferredSeparatorInsets
                    setReturnOptionsForField(textfield, Scheme.STREET)
                    textfield.title = T("Улица")
                    textfield.placeholder = T("Введите улицу")
                    textfield.text = address?.street
                    textfield.textChangedListener = {
                        address?.street = it
                        addressChangedHandler?.invoke()
                    }
                }

                Scheme.BUILDING -> {
                    holder as PlainCellViewHolder
                    val textfield = holder.contentView as SheetTextField
                    holder.separator = textfield.preferredSeparatorInsets
                    setReturnOptionsForField(textfield, Scheme.BUILDING)
                    textfield.title = T("Дом")
                    textfield.placeholder = T("Введите дом")
                    textfield.text = address?.building
                    textfield.textChangedListener = {
                        address?.building = it
                        addressChangedHandler?.invoke()
                    }
                }

                Scheme.CORPS -> {
                    holder as PlainCellViewHolder
                    val textfield = holder.contentView as SheetTextField
                    holder.separator = textfield.preferredSeparatorInsets
                    setReturnOptionsForField(textfield, Scheme.CORPS)
                    textfield.title = T("Корпус")
                    textfield.placeholder = T("Введите корпус")
                    textfield.text = address?.corps
                    textfield.textChangedListener = {
                        address?.corps = it
                        addressChangedHandler?.invoke()
                    }
                }

                Scheme.APARTMENT -> {
                    holder as PlainCellViewHolder
                    val textfield = holder.contentView as SheetTextField
                    // Apartment is the last input row before the closing spacer, so it draws no
                    // separator.
                    holder.separator = null
                    setReturnOptionsForField(textfield, Scheme.APARTMENT)
                    textfield.title = T("Квартира")
                    textfield.placeholder = T("Введите квартиру")
                    textfield.text = address?.apartment
                    textfield.textChangedListener = {
                        address?.apartment = it
                        addressChangedHandler?.invoke()
                    }
                }
            }
        }

        /**
         * Переключает фокус ввода на поле по значению его поля
         */
        private fun requestFocusForField(field: Scheme) {
            // The scroll makes sure the target row gets laid out, and forceLayout marks the list
            // for layout. If the holder is already attached it is focused at once; otherwise the
            // lookup is retried after the layout pass. For example, Next on STREET targets
            // BUILDING at position 7.
            this@AddressEditorView.layoutManager?.scrollToPosition(field.ordinal)
            forceLayout()
            this@AddressEditorView.findViewHolderForLayoutPosition(field.ordinal)?.let { holder ->
                holder as PlainCellViewHolder
                holder.contentView.requestFocus()
                // Returning here keeps the delayed retry from being scheduled once focus has been
                // moved.
                return
            }

            // If the row still has no holder after the posted retry, nothing happens and focus
            // stays where it was.
            post {
                findViewHolderForLayoutPosition(field.ordinal)?.let { holder ->
                    holder as PlainCellViewHolder
                    holder.contentView.requestFocus()
                }
            }
        }

        /**
         * Настраивает действие по кнопке ввода клавиатуры для поля
         */
        private fun setReturnOptionsForField(target: SheetTextField, field: Scheme) {
            // The local name shadows the parameter and holds the next field; for APARTMENT it is
            // null, which gives the RETURN key style.
            val field = this@AddressEditorView.getNextField(field)
            target.returnKeyStyle = if (field != null) SheetFieldReturnKeyStyle.NEXT else SheetFieldReturnKeyStyle.RETURN
            // The handler returns true for every field, including APARTMENT, where it moves focus
            // nowhere.
            target.returnEventHandler = {
                field?.let { requestFocusForField(it) }
                true
            }
        }
    }

    //MARK: Снимаем фокус при нажатии вне поля ввода
    class FocusDispatcher(context: Context) : RecyclerView.OnItemTouchListener {
        private val gestureDetector: GestureDetector

        init {
            // Only onSingleTapUp returns true, so onTouchEvent reports true just when a finger
            // lifts after a plain tap; drags, flings and long presses leave focus alone.
            gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    return true
                }

                override fun onLongPress(e: MotionEvent) {}
            })
        }

        /**
         * Every event is fed to the detector so it can follow the whole gesture, but this method
         * always returns false, so list scrolling and child clicks work as usual and only the
         * focus side effect remains.
         */
        override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
            if (!gestureDetector.onTouchEvent(e)) {
                return false
            }

            val touchedView = view.findChildViewUnder(e.x, e.y)
            // A tap on empty space below the rows finds no child and clears focus, and so does a
            // tap on a PlainCellView that holds no EditText.
            val hasEdit = touchedView is PlainCellView && containsEditText(touchedView)

            if (!hasEdit) {
                view.clearFocus()
            }

            return false
        }

        /**
         * Walks the view tree depth-first and stops at the first EditText it finds.
         */
        private fun containsEditText(view: View) : Boolean {
            if (view is EditText) { return true }
            if (view !is ViewGroup) { return false }

            return view.children.any { containsEditText(it) }
        }
        /**
         * Never called with real events, since onInterceptTouchEvent never claims a gesture.
         */
        override fun onTouchEvent(view: RecyclerView, motionEvent: MotionEvent) {}
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }
}
