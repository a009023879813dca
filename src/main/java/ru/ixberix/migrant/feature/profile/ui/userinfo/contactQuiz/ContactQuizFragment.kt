/*
 * Shows a yes/no question before a contact (email or phone) is edited. The fragment passes its
 * arguments to the view model when the view is created, then collects two flows while the view is
 * at least STARTED: the app bar state and the screen state. A Data state sets the app bar title
 * and builds the question from a localized HTML template filled with the email and a digits-only,
 * formatted phone. Yes and No taps are forwarded straight to the view model.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.contactQuiz

import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.validations.formatter.PhoneNumberFormatterNoBrackets
import ru.ixberix.migrant.feature.profile.databinding.FragmentContactQuizBinding
import ru.ixberix.migrant.feature.profile.domain.models.ContactType

@AndroidEntryPoint
class ContactQuizFragment : Hilt_ContactQuizFragment<FragmentContactQuizBinding, ContactQuizViewModel>(FragmentContactQuizBinding::inflate) {
    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override val viewModel: ContactQuizViewModel by viewModels()

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the fragment has no arguments, an empty Bundle is passed so that reInit always
        // receives a non-null value.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            // The phone title is set first; processData replaces it with the email title when the
            // state's contact type is Email.
            viewModel.updateAppBarTitle(localizedStrings.get("phone_editing"))
            fccqTvTitleYesButton.text = localizedStrings.get("yes")
            fccqTvTitleNoButton.text = localizedStrings.get("no")
        }
    }

    override fun FragmentContactQuizBinding.bindViews() {
        val appBarOwner = viewLifecycleOwner
        appBarOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts
            // it on return, so app bar updates never reach a stopped view.
            appBarOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.topAppBarState.collect { appBarState ->
                    appbar.appbar {
                        state { appBarState }
                        // Back navigates up in the navigation graph instead of finishing the
                        // activity.
                        appbarBackClick { findNavController().navigateUp() }
                    }
                }
            }
        }
        val stateOwner = viewLifecycleOwner
        stateOwner.lifecycleScope.launch {
            stateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    when (it) {
                        is ContactQuizFragmentState.Data -> processData(it)
                        // Initial leaves the question text unchanged until a Data state arrives.
                        ContactQuizFragmentState.Initial -> Unit
                    }
                }
            }
        }
        fccqTvTitleYesButton.setOnClickListener { viewModel.clickYes() }
        fccqTvTitleNoButton.setOnClickListener { viewModel.clickNo() }
    }

    private fun processData(data: ContactQuizFragmentState.Data) = withViewBinding {
        // When localizedStrings is null, neither the title nor the question is updated for this
        // state.
        localizedStrings?.let { strings ->
            viewModel.updateAppBarTitle(
                when (data.contactType) {
                    ContactType.Email -> strings.get("email_editing")
                    ContactType.Phone -> strings.get("phone_editing")
                }
            )
            fccqTvQuestion.text = when (data.contactType) {
                ContactType.Email -> {
                    val builder = SpannableStringBuilder()
                    // The email template takes two format arguments, the email then the phone. A
                    // null email or phone becomes an empty string. For example, a phone "+7 (900)
                    // 123-45-67" is reduced to "79001234567" before it is formatted.
                    builder.append(
                        Html.fromHtml(
                            String.format(
                                strings.get("access_mail_or_phone_check"),
                                data.email.orEmpty(),
                                PhoneNumberFormatterNoBrackets().format(
                                    data.phone?.filter { it.isDigit() } ?: ""
                                ),
                            ),
                            Html.FROM_HTML_MODE_LEGACY,
                        )
                    )
                    // Copying the builder into a SpannedString keeps the HTML spans in a value
                    // that can no longer be changed.
                    SpannedString(builder)
                }

                // The phone template takes only the formatted phone as its single format argument.
                ContactType.Phone -> {
                    val builder = SpannableStringBuilder()
                    builder.append(
                        Html.fromHtml(
                            String.format(
                                strings.get("access_old_phone_check"),
                                PhoneNumberFormatterNoBrackets().format(
                                    data.phone?.filter { it.isDigit() } ?: ""
                                )
                            ),
                            Html.FROM_HTML_MODE_LEGACY,
                        )
                    )
                    SpannedString(builder)
                }
            }
        }
    }
}
