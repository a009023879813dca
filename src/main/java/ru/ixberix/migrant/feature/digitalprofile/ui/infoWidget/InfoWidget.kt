/*
 * Shows a digital profile screen with three sections: personal data, an identity document and trip
 * details. Field titles come from the injected localization provider in processLocalization, while
 * field values come from collecting the view model's data flow in observeViewModel. Each emitted
 * state first hides both the shimmer and the main content, then reveals only what that state
 * needs. onCreate sets a slide-in enter transition and makes the back button pop the navigation
 * stack. A private nested adapter serves a fixed list of two pages for a ViewPager2.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui.infoWidget

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionInflater
import androidx.viewpager2.adapter.FragmentStateAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.data.digitalprofile.databinding.WidgetInfoBinding
import ru.ixberix.migrant.feature.biometria.R
import ru.ixberix.migrant.feature.digitalprofile.ui.InfoState

@AndroidEntryPoint
class InfoWidget : Hilt_InfoWidget<WidgetInfoBinding, InfoWidgetViewModel>(WidgetInfoBinding::inflate) {
    /**
     * FRAGMENT_AMOUNT is the page count that the adapter's getItemCount returns. Both position
     * constants fall within 0 until FRAGMENT_AMOUNT, so 0 and 1 are the only valid positions.
     */
    companion object {
        @JvmStatic
        val FRAGMENT_AMOUNT = 2
        const val QR_SHOW_POSITION = 0
        const val INFORMATION_SHOW_POSITION = 1
    }

    /**
     * Реализация доступа к локализации
     */
    @Inject
    lateinit var localizationProvider: LocalizationProvider

    /**
     * Делегат вью модели
     */
    override val viewModel: InfoWidgetViewModel by viewModels()

    /**
     * Реализация доступа к локализации
     */
    override fun localizationProvider() = localizationProvider

    /**
     * Обработка локализации в UI
     */
    override fun processLocalization(localizedStrings: LocalizedStrings) {
        // Only titles and headings are set here, each looked up by string key. The values under
        // them are filled separately whenever a new InfoState.Data arrives.
        withViewBinding {
            personalTitle.text = localizedStrings.get("personal_data")
            fioInfoField.titleText = localizedStrings.get("full_name")
            birthDateField.titleText = localizedStrings.get("date_of_birth")
            citizenshipField.titleText = localizedStrings.get("specify_citizenship")
            birthPlaceField.titleText = localizedStrings.get("birth_place")
            genderField.titleText = localizedStrings.get("gender")

            serialAndNumberField.titleText = localizedStrings.get("passport_number")
            dateOfIssueField.titleText = localizedStrings.get("issue_date")
            validUntilField.titleText = localizedStrings.get("expiration_date")
            issuedByField.titleText = localizedStrings.get("issued_by")

            tripTitle.text = localizedStrings.get("trip")
            periodOfStayField.titleText = localizedStrings.get("stay_period")
            purposeField.titleText = localizedStrings.get("purpose")
        }
    }

    /**
     * Инициализация фичи
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transition is assigned in onCreate so that it is in place before the fragment first
        // enters. It uses the bottom_slide resource from the biometria module's R.
        val transition = TransitionInflater.from(requireContext())
        enterTransition = transition.inflateTransition(R.transition.bottom_slide)
        // The callback is tied to this fragment's lifecycle, so it is active only while the
        // fragment is started and is removed when the fragment is destroyed. While it is active,
        // back pops the navigation back stack instead of running the activity's default handling.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            onBackPressed = {
                findNavController().popBackStack()
            })
    }

    /**
     * Обработка верстки фрагмента
     */
    override fun WidgetInfoBinding.bindViews() {
        // Шиммер перехватывает все касания
        widgetInfoShimmer.wisSvRoot.setOnTouchListener { _, _ -> true }
    }

    /**
     * Слушатели событий из вью-модели
     */
    override fun observeViewModel() {
        super.observeViewModel()
        withViewBinding {
            // The collection is scoped to viewLifecycleOwner, so it ends with the view.
            // repeatOnLifecycle cancels it below STARTED and restarts it on return, so views are
            // never touched while stopped.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.data.collect { state ->
                        widgetInfoShimmer.wisSvRoot.visibility = View.GONE
                        mainInfo.visibility = View.GONE
                        when (state) {
                            is InfoState.Data -> {
                                mainInfo.visibility = View.VISIBLE

                                // personalData is nullable, so each field receives null text when
                                // the block is absent.
                                val personalData = state.data.personalData
                                with(fioInfoField) {
                                    setWithValidation(text = personalData?.fio)
                                }
                                birthDateField.setWithValidation(text = personalData?.birthday)
                                citizenshipField.setWithValidation(text = personalData?.citizenship)
                                birthPlaceField.setWithValidation(text = personalData?.birthPlace)
                                genderField.setWithValidation(text = personalData?.gender)

                                val dulData = state.data.dulData
                                // The block title is assigned directly rather than through
                                // setWithValidation, so a null title simply sets null text.
                                dulTitle.text = dulData?.blockTitle
                                serialAndNumberField.setWithValidation(text = dulData?.serialAndNumber)
                                dateOfIssueField.setWithValidation(text = dulData?.dateOfIssue)
                                issuedByField.setWithValidation(text = dulData?.issuedBy)
                                validUntilField.setWithValidation(text = dulData?.validUntil)

                                // The document card is shown if at least one of its four values is
                                // non-null and non-empty. For example, if only validUntil has
                                // text, the card is VISIBLE. If dulData is null, every check sees
                                // null and the card is GONE.
                                dulInfoCard.visibility =
                                    if (!dulData?.serialAndNumber.isNullOrEmpty()
                                        || !dulData?.dateOfIssue.isNullOrEmpty()
                                        || !dulData?.issuedBy.isNullOrEmpty()
                                        || !dulData?.validUntil.isNullOrEmpty())
                                        View.VISIBLE
                                    else
                                        View.GONE

                                val tripData = state.data.tripData
                                purposeField.setWithValidation(text = tripData?.goalOfTrip)
                                periodOfStayField.setWithValidation(text = tripData?.periodOfStay)

                                // The trip card follows the same rule with two values. If
                                // goalOfTrip is empty and periodOfStay is null, the card is GONE.
                                tripInfoCard.visibility =
                                    if (!tripData?.goalOfTrip.isNullOrEmpty()
                                        || !tripData?.periodOfStay.isNullOrEmpty())
                                        View.VISIBLE
                                    else
                                        View.GONE
                            }
                            // Only the shimmer is shown while loading; mainInfo stays GONE from
                            // the reset above.
                            InfoState.Loading -> {
                                widgetInfoShimmer.wisSvRoot.visibility = View.VISIBLE
                            }
                            is InfoState.Error -> {}
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Serves a fixed list of two InfoWidget pages, indexed by position.
     */
    private class DigitalProfilePagerAdapter(
        fragment: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragment, lifecycle) {

        /**
         * Фрагменты для [ViewPager2]
         */
        private val pages = listOf(
            InfoWidget(), InfoWidget()
        )

        /**
         * Возвращается число страниц
         */
        override fun getItemCount() = FRAGMENT_AMOUNT

        /**
         * Возвращается фрагмент в позиции [position]
         */
        override fun createFragment(position: Int): Fragment = pages[position]

        /**
         * Получение фрагмента в позиции [index]
         */
        operator fun get(index: Int): Fragment = pages[index]
    }
}
