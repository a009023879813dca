/*
 * Shows a ring that fills as the user's input feeds an entropy generator, and keeps the user on
 * this screen until generation is done. Each point the ring view reports goes to the generator,
 * and the value it returns becomes the ring's progress. The progress is kept in a ViewModel so it
 * survives recreation and is restored into each new view. The generator is obtained in onCreate,
 * before onViewCreated wires the handler that uses it. Back navigation opens a warning dialog
 * instead of leaving.
 */
package idpoint.impl_window.window.ring

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel

import idpoint.domain_presentation.instrument.EntropyGenerator
import idpoint.domain_presentation.instrument.invoke
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.root_fragment.helper.requireXContext

import iit.trustx.common.NavigationBarAppearance
import iit.trustx.common.NavigationBarOwner
import iit.trustx.common.NavigationOwner

/**
 * Фрагмент, отображающий заполнение кольца случайными данными
 * с попутным генерированием своих данных для случайности.
 */
class RingFragment : Fragment(), NavigationOwner, NavigationBarOwner {
    override val navigationBarAppearance: NavigationBarAppearance
        get() = NavigationBarAppearance.TRANSPARENT

    /**
     * Back presses only show the warning; this method never navigates away.
     */
    override fun navigateBack() {
        CloseRejectWarningDialogFragment().show(childFragmentManager, null)
    }

    override fun supportsBackNavigation() = true

    /**
     * View model экрана прогресса заполнения кольца,
     * хранящий само количество заполнения.
     */
    class ProgressViewModel : ViewModel() {
        var progress = 0F
    }

    /**
     * Scoped to this fragment, so progress outlives view and configuration recreation.
     */
    private val progressViewModel: ProgressViewModel by viewModels()

    /**
     * Генератор энтропии для формирования данных для случайности.
     */
    private lateinit var entropyGenerator: EntropyGenerator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The application context must implement PresentationContextHost or this cast throws; a
        // generator is requested on every onCreate.
        entropyGenerator = (requireContext().applicationContext as PresentationContextHost).presentationContext.kit
            .entropyGenerator.requestEntropyGenerator()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RingView(requireXContext()).apply {
            // Restores saved progress into the freshly built view.
            progress = progressViewModel.progress
        }
    }

    /**
     * Valid only while the view exists; the cast holds because onCreateView always returns a
     * RingView.
     */
    private val requiredRingView: RingView
        get() = requireView() as RingView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stores the generator's result in the ViewModel first, then pushes it to the view, so a
        // recreated view starts from the latest value.
        requiredRingView.nextValueGeneratedHandler = {
            progressViewModel.progress = entropyGenerator.invoke(it.x, it.y)
            requiredRingView.progress = progressViewModel.progress
        }
    }


    /**
     * DialogFragment с диалогом-предупреждением о том, что для продолжения работы
     * необходимо завершить процедуру генерации случайных чисел.
     */
    class CloseRejectWarningDialogFragment : DialogFragment() {

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            return AlertDialog.Builder(requireContext())
                .setMessage(T("Для продолжения работы с приложением необходимо завершить генерацию случайных чисел"))
                .setCancelable(true)
                .setNegativeButton(T("Отмена")) { di, i -> }
                .create()
        }

        override fun onStart() {
            super.onStart()
            (requireDialog() as AlertDialog)
                .getButton(Dialog.BUTTON_NEGATIVE)
                .setTextColor(requireContext().statusColor(StatusColor.NONE))
        }
    }

    companion object {
        fun build(): RingFragment {
            return RingFragment()
        }
    }
}
