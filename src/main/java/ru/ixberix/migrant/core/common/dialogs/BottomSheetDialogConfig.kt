package ru.ixberix.migrant.core.common.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Px
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.Composer
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.ixberix.migrant.core.common.R
import ru.ixberix.migrant.core.common.databinding.ViewBottomSheetDialogBinding
import ru.ixberix.migrant.utils.extensions.updateMargins

/**
 * Класс используется для создания BottomSheet с элементами списка, которые создаются вне этого класса
 *
 * @param addCancelButton добавление close button, по нажатию на котторый происходит закрытие диалога,
 * а в callback отправляется -10
 * @param titleResource ресурс на название
 * @param titleString текст для отображения в качестве заголовка диалога
 * @param bottomSheetDialogItemViewCreator функция создания элемента списка диалога
 * @param items список данных для создания элемента списка
 * @param callback коллбэк на нажатие на элемент списка, результатом которого является индекс кликнутого элемента.
 * В случае, если пользователь закрыл диалог не нажав на элемент списка, колбэк возвращает -10
 * @param bottomSheetState начальное состояние шита
 * @param callbackForLink колбэк который для диалога, когда нужно задать вызов какой то функции который происходить при клике на текст
 */
data class BottomSheetDialogConfig<Model>(
    val addCancelButton: Boolean = true,
    @StringRes val titleResource: Int = 0,
    val titleString: String? = null,
    val bottomSheetDialogItemViewCreator: (context: Context, item: Model, dialog: BottomSheetDialog) -> View,
    val items: List<Model>,
    var callback: ((Int) -> Unit)? = null,
    val bottomSheetState: Int = BottomSheetBehavior.STATE_EXPANDED,
    var callbackForLink: ((typeDocument: Int, documentNumber: String, errorKey: String) -> Unit)? = null,
    val messageNumber: Int? = null,
    /** Закрывать ли диалог при выборе айтема */
    val isCloseDialogAfterChooseItem: Boolean = false,
    @Px val verticalItemMargin: Int? = null,
    @Px val horizontalItemMargin: Int? = null,
) : DialogConfig {

    /**
     * Builds a new dialog on every call and throws IllegalArgumentException when items is empty.
     */
    override fun getDialog(context: Context): AppCompatDialog =
        when {
            // items is non-nullable, so only an empty list reaches this branch.
            items.isNullOrEmpty() -> throw IllegalArgumentException("An empty dialog cannot be created.")
            else -> {
                BottomSheetDialog(context, R.style.AppBottomSheetDialogStyle).apply {
                    // Back press or an outside tap cancels the dialog and reports -10.
                    setOnCancelListener {
                        callback?.invoke(-10)
                    }

                    val binding = ViewBottomSheetDialogBinding.inflate(LayoutInflater.from(context))
                    if (addCancelButton) {
                        binding.bsdIconClose.isVisible = true
                        binding.bsdIconClose.setOnClickListener {
                            // dismiss() does not trigger the cancel listener, so -10 is sent
                            // explicitly here and is reported only once.
                            dismiss()
                            callback?.invoke(-10)
                        }
                    } else {
                        binding.bsdIconClose.isVisible = false
                    }
                    // When both are set, titleResource wins over titleString.
                    if (titleResource > 0 || !titleString.isNullOrBlank()) {
                        binding.bsdTvTitle.isVisible = true
                        if (titleResource > 0) {
                            binding.bsdTvTitle.setText(titleResource)
                        } else {
                            binding.bsdTvTitle.text = titleString
                        }
                    }
                    // Hides the title whenever no text ended up in it, including a resource that
                    // resolves to an empty string.
                    binding.bsdTvTitle.isVisible = !binding.bsdTvTitle.text.isNullOrEmpty()

                    items.forEachIndexed { index: Int, item: Model ->
                        val itemView = bottomSheetDialogItemViewCreator(context, item, this)
                        // An item click reports its index. The dialog stays open unless
                        // isCloseDialogAfterChooseItem is set, and closing this way sends no -10.
                        itemView.setOnClickListener {
                            callback?.invoke(index)
                            if (isCloseDialogAfterChooseItem) dismiss()
                        }
                        binding.bsdLlItems.addView(itemView)
                        // first and last items get the vertical margin on one side only
                        when (index) {
                            // index 0 is checked before lastIndex, so a single item only takes
                            // this branch.
                            0 -> itemView.updateMargins(
                                null,
                                verticalItemMargin,
                            )
                            items.lastIndex -> itemView.updateMargins(
                                verticalItemMargin,
                            )
                            else -> itemView.updateMargins(
                                verticalItemMargin,
                                verticalItemMargin,
                            )
                        }
                        itemView.updateMargins(
                            null,
                            null,
                            horizontalItemMargin,
                            horizontalItemMargin,
                        )
                    }
                    // Must run before reading parent: the content gets its bottom sheet container
                    // only here, and the cast below fails otherwise.
                    setContentView(binding.root)

                    val parent = binding.root.parent as View
                    val behavior = BottomSheetBehavior.from(parent)

                    val dragIcon = AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_bottom_sheet_dialog_line
                    )
                    // If the drawable cannot be loaded, the image from the layout stays.
                    dragIcon?.let {
                        binding.bsdIvTopIcon.setImageDrawable(it)
                    }

                    // The configured state is applied on every show, not at build time.
                    setOnShowListener {
                        behavior.state = bottomSheetState
                    }
                }
            }
        }
}
