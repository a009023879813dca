/*
 * Generic base for bottom sheet dialogs that inflate their layout through the constructor-supplied
 * binding factory and open fully expanded on a transparent window. onCreateView stores the
 * binding, then onViewCreated calls bindViews, observeViewModel and setUpViews in that order. When
 * a subclass supplies a localization provider, each update is cached in localizedStrings and
 * passed to processLocalization. bindData collects flows through withViewBinding, which logs an
 * error instead of running the block when no binding is held.
 */
package ru.ixberix.migrant.core.common

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.ui_components.R

open class BaseBottomSheetDialogFragment<T : ViewBinding, VM: BaseViewModel>(
    private val viewInflater: (LayoutInflater, ViewGroup?, Boolean) -> T
) : BottomSheetDialogFragment() {

    open fun localizationProvider(): LocalizationProvider? = null

    // will be initialized in child class
    protected open val viewModel: VM by lazy {
        error("viewModel should be initialized in child class")
    }

    /**
     * Null until onCreateView runs; withViewBinding checks it before running any block.
     */
    protected var _viewBinding: T? = null
    private lateinit var dialog: Dialog
    protected var localizedStrings: LocalizedStrings? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Kept so onViewCreated can expand the sheet; the cast throws ClassCastException if the
        // superclass returns a different Dialog type.
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, which runs before onCreateDialog builds the dialog, so the theme
        // reaches it.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    /**
     * The elvis branch runs only when the binding is null, because a non-null binding makes the
     * call return Unit.
     */
    fun withViewBinding(block: T.() -> Unit) {
        _viewBinding?.block() ?: logger.e(
            err = Throwable("No active view binding"),
            tag = "NullBindingAccess[${javaClass.canonicalName}]"
        ) {
            "No active view binding"
        }
    }

    open fun processLocalization(localizedStrings: LocalizedStrings) {}

    /**
     * Final, so every subclass inflates through viewInflater; attachToParent is false because the
     * fragment attaches the root itself.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        viewInflater.invoke(inflater, container, false).also {
            _viewBinding = it
        }.root

    protected open fun T.bindViews() {}
    open fun setUpViews() {}
    protected open fun observeViewModel() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _viewBinding?.let { it.bindViews() }
        observeViewModel()
        setUpViews()

        // expand the sheet fully
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        (dialog as? BottomSheetDialog)?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        viewLifecycleOwner.lifecycleScope.launch {
            localizationProvider()?.subscribeToLocalizationUpdates { localizedStrings ->
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    localizedStrings.apply {
                        this@BaseBottomSheetDialogFragment.localizedStrings = localizedStrings
                        processLocalization(localizedStrings)
                    }
                }
            }
        }
    }

    protected fun <R> Flow<R>.bindData(
        state: Lifecycle.State = Lifecycle.State.STARTED,
        block: T.(R) -> Unit
    ): Job = viewLifecycleOwner.lifecycleScope.launch {
        // With the default STARTED, collection is cancelled on onStop and restarted on onStart, so
        // the flow is collected again from the start.
        viewLifecycleOwner.repeatOnLifecycle(state) {
            this@bindData.collect { data ->
                withViewBinding {
                    block(data)
                }
            }
        }
    }

    companion object {
        val logger: KmLog = logging("BaseBottomSheetDialogFragment")
    }

}
