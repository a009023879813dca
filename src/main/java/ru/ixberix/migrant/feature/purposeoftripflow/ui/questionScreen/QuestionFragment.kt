/*
 * Shows one question of the trip-purpose flow as a title and a list of answers, driven by
 * QuestionViewModel. When the view is created, the view model is reinitialized from the fragment
 * arguments and system back is routed to it. bindViews attaches the adapter and collects two
 * view-model flows: the app bar state, and the UI state, which either renders a question through
 * processData or goes to showLoading. Tapping an answer calls answerClick with the item's id.
 * Answer titles are looked up through localization keys mapped from ChildFlowAnswer.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.questionScreen

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow.ChildFlowAnswer
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.FragmentWithQuestionBinding
import ru.ixberix.migrant.feature.purposeoftripflow.ui.questionScreen.adapter.AnswerItem
import ru.ixberix.migrant.feature.purposeoftripflow.ui.questionScreen.adapter.AnswersAdapter

@AndroidEntryPoint
internal class QuestionFragment : Hilt_QuestionFragment<FragmentWithQuestionBinding, QuestionViewModel>(
    FragmentWithQuestionBinding::inflate
) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override val viewModel: QuestionViewModel by viewModels()
    /**
     * Created with the fragment, but the lambda reads viewModel only when an answer is tapped,
     * after the view model is available.
     */
    val adapter = AnswersAdapter { id -> viewModel.answerClick(id) }
    private var screenKey = ""

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle is replaced by an empty one, so reInit always gets a non-null
        // Bundle.
        viewModel.reInit(arguments ?: Bundle())

        // Registered enabled and tied to this fragment's lifecycle, so it is removed with the
        // fragment; system back is routed to the flow's goBack.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            viewModel.goBack()
        }
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) = withViewBinding {
        viewModel.updateAppBarTitle(localizedStrings.get("trip_data"))
    }

    override fun FragmentWithQuestionBinding.bindViews() {
        rwAswersList.adapter = adapter

        // Collect each flow only while the view lifecycle is at least STARTED
        val topAppBarOwner = viewLifecycleOwner
        topAppBarOwner.lifecycleScope.launch {
            topAppBarOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission reconfigures the app bar, setting its state and its language and
                // back handlers again.
                viewModel.topAppBarState.collect { appBarState ->
                    fwqAppbar.appbar {
                        state { appBarState }
                        langClick { viewModel.toLanguageSelection() }
                        appbarBackClick { viewModel.goBack() }
                    }
                }
            }
        }
        // This runs in a second coroutine because collect suspends while its flow stays active, so
        // collecting both flows in one block would hold up the second.
        val uiStateOwner = viewLifecycleOwner
        uiStateOwner.lifecycleScope.launch {
            uiStateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    when (state) {
                        is QuestionUIState.Data -> processData(state)
                        QuestionUIState.Initial -> showLoading()
                    }
                }
            }
        }
    }

    fun processData(uiState: QuestionUIState.Data) = withViewBinding {
        // localizedStrings can be null before localization arrives, which leaves the title text
        // empty.
        tvQuestionTitle.text = localizedStrings?.get(uiState.question.titleKey)
        adapter.setupItems(
            items = uiState.question.answers.map {
                // Each item is keyed by the answer's enum name, and a missing translation gives an
                // empty title rather than null.
                AnswerItem(it.name, localizedStrings?.get(it.getAnswerTitle()).orEmpty())
            }
        )

        // INVISIBLE rather than GONE keeps the back button's space in the layout.
        fwqAppbar.appbar { backButtonVisibility { if (uiState.showBackButton) View.VISIBLE else View.INVISIBLE } }
    }

    /**
     * Exhaustive when over the answers, so a new ChildFlowAnswer value needs its own localization
     * key here before this compiles.
     */
    private fun ChildFlowAnswer.getAnswerTitle() = when (this) {
        ChildFlowAnswer.BirthCert -> "birth_certificate"
        ChildFlowAnswer.Other -> "other_document"
        ChildFlowAnswer.Passport -> "passport_doc"
        ChildFlowAnswer.No -> "no"
        ChildFlowAnswer.Yes -> "yes"
    }

    fun showLoading() {}
}
