/*
 * Shows a disclaimer driven by DisclaimerViewModel: the fragment's arguments go to the view model
 * when the view is created, bindViews collects uiState while the view is started, and each Data
 * state fills the title, description, image and buttons through showData. The back callback
 * registered in onCreate stays disabled until a state marks the disclaimer as not closable. The
 * confirm button reports the tap and then opens the state's link through a chooser.
 */
package ru.ixberix.migrant.core.disclaimers.ui.blockingDisclaimer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.BaseFragment
import ru.ixberix.migrant.core.disclaimers.R
import ru.ixberix.migrant.core.disclaimers.databinding.FragmentDisclaimerBinding
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.ui_components.common.bindingAdapters.bindImageUrl

@AndroidEntryPoint(BaseFragment::class)
class DisclaimerFragment :
    Hilt_DisclaimerFragment<FragmentDisclaimerBinding, DisclaimerViewModel>(
        FragmentDisclaimerBinding::inflate
    ) {

    companion object {
        val logger = logging("Disclaimer fragment")

        const val DefaultButtonText = "Обновить"
        const val ChooserTitle = "Chooser Title"
        const val DefaultTitle = "DefaultTitle"
        const val DefaultDescription = "DefaultDescription"

    }

    override val viewModel: DisclaimerViewModel by viewModels()

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    private var backPressedCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner and initially disabled; the empty body
        // means that, once enabled, a back press is consumed and does nothing.
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this, false) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null arguments become an empty Bundle, so reInit always receives a bundle.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun FragmentDisclaimerBinding.bindViews() {
        val uiStateFlow = viewModel.uiState
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection restarts on every STARTED and is cancelled on STOP, so views are only
            // updated while visible.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiStateFlow.collect { uiState ->
                    when (uiState) {
                        // The Initial state leaves the views as they are.
                        DisclaimerUiState.Initial -> {
                            //загрузка
                        }
                        is DisclaimerUiState.Data -> showData(uiState)
                    }
                }
            }
        }
    }

    fun showData(state: DisclaimerUiState.Data) {
        withViewBinding {
            tvTitle.text = state.title ?: DefaultTitle
            tvDescription.text = state.description ?: DefaultDescription

            // With no img URL the bundled egg drawable is shown instead.
            state.img?.let { image.bindImageUrl(url = it) }
                ?: image.setImageResource(R.drawable.egg)

            // For example, closable = false enables the callback and blocks back navigation;
            // closable = true disables it again.
            backPressedCallback?.isEnabled = !state.closable

            if (state.closable) {

                skipButton.isVisible = true
                skipButton.setOnClickListener {
                    viewModel.clickCancelButton(state.id)
                }
            } else {
                skipButton.isVisible = false
            }

            state.buttonText?.let { confirmButton.text = it }
                ?: kotlin.run {
                    // When localizedStrings is null or has no "update" entry, the button text is
                    // set to null.
                    confirmButton.text = localizedStrings?.get("update")
                }

            // When buttonLink is null, no click listener is attached here.
            state.buttonLink?.let { link ->
                confirmButton.setOnClickListener {
                    viewModel.tapReport(state.id)
                    openUrl(link)
                }
            }
        }
    }

    fun openUrl(url: String) {
        requireContext().startActivity(
            Intent(Intent.ACTION_VIEW)
                .apply {
                    data = Uri.parse(url)
                }.run {
                    // FLAG_ACTIVITY_NEW_TASK is added to the chooser intent that wraps the
                    // ACTION_VIEW intent.
                    Intent.createChooser(this, ChooserTitle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
        )
    }
}
