/*
 * Shows the FAQ questions as a list and opens a question dialog when a row is tapped. The view
 * model's faqList drives the rows, and each Questions value is paired with its localized title.
 * Rows are rebuilt both when faqList emits and when localization is applied, so titles follow the
 * current language.
 */
package ru.ixberix.migrant.feature.faq.ui.widgetOnMain

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.data.faq.databinding.FragmentFaqWidgetBinding
import ru.ixberix.migrant.feature.faq.ui.dialogs.FaqQuestionDialog

@AndroidEntryPoint
class FaqWidgetFragment :
    Hilt_FaqWidgetFragment<FragmentFaqWidgetBinding, FaqWidgetViewModel>(FragmentFaqWidgetBinding::inflate) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    /**
     * The view model is scoped to this fragment through the viewModels() delegate.
     */
    override val viewModel: FaqWidgetViewModel by viewModels()

    /**
     * The adapter is created once with the fragment and reused each time the view is bound; a row
     * tap is passed to showFaqDialog.
     */
    private val adapter =
        FaqWidgetAdapter { item ->
            showFaqDialog(item)
        }

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun FragmentFaqWidgetBinding.bindViews() {
        fswRvFaqList.adapter = adapter
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        // Arguments go to reInitial each time localization is applied; an empty Bundle is passed
        // when none were set, so the call never gets null.
        viewModel.reInitial(arguments ?: Bundle())
        // The current faqList value is read directly rather than waiting for an emission, so
        // titles switch language even when the list itself has not changed.
        adapter.setupItems(viewModel.faqList.value.map { question ->
            FaqListItem(
                getLocalizedString(question),
                question
            )
        })

        withViewBinding {
            all.text = localizedStrings.get("all_questions")
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        val faqListFlow = viewModel.faqList
        val owner = viewLifecycleOwner
        // Collection is tied to the view lifecycle; repeatOnLifecycle cancels it below STARTED and
        // restarts it on each return to STARTED, so the latest list is collected again.
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                faqListFlow.collect {
                    adapter.setupItems(it.map { question ->
                        FaqListItem(
                            getLocalizedString(question),
                            question
                        )
                    })
                }
            }
        }
    }

    /**
     * Each value identifies one FAQ entry and is handed to the dialog as its type.
     */
    enum class Questions {
        SNILS, VERIFY_ACC, BIOMETRIA, ELECTRONIC_AUTH, REGISTRATION, ELAP
    }

    // Falls back to an empty title while localized strings are not loaded yet
    internal fun getLocalizedString(question: Questions): String {
        return when (question) {
            Questions.SNILS -> localizedStrings?.get("what_is_snils")
            Questions.VERIFY_ACC -> localizedStrings?.get("why_confirm_account")
            Questions.BIOMETRIA -> localizedStrings?.get("why_biometry_needed")
            Questions.ELECTRONIC_AUTH -> localizedStrings?.get("what_is_elap")
            Questions.REGISTRATION -> localizedStrings?.get("why_register_in_app")
            Questions.ELAP -> localizedStrings?.get("why_fill_trip_data")
        }.orEmpty()
    }

    fun showFaqDialog(item: FaqListItem) {
        // The reported title is the localized one, so it may be empty before strings are loaded.
        viewModel.reportFaqTap(item.title)
        val dialog = FaqQuestionDialog()
        dialog.type = item.questionType
        // The dialog is shown through the activity's fragment manager, not this fragment's child
        // manager.
        dialog.show(requireActivity().supportFragmentManager, FaqQuestionDialog.TAG)
    }

    companion object {
        const val FAQ_IS_AUTHORED = "FAQ_IS_AUTHORED"
    }
}
