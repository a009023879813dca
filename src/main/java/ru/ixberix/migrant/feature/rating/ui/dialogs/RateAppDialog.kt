/*
 * Shows a bottom-sheet dialog that asks the user to rate the app. Like and dislike clicks,
 * cancellation and hiding the sheet all push a RatingAction into the view model. A flow collected
 * while the view is STARTED registers each action, and for like or dislike opens a store page and
 * then dismisses the dialog. Where the store page opens depends on isDeviceWithMiui: when it
 * returns true, a direct intent is used, either RuStore or a market link; otherwise a system
 * chooser is shown. The sheet callback is attached in onResume and detached in onPause, so hiding
 * the sheet is reported only while the dialog is resumed.
 */
package ru.ixberix.migrant.feature.rating.ui.dialogs

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.ui_messages.TemporarySnackbarBuilder
import ru.ixberix.migrant.core.ui_messages.UiMessagesController
import ru.ixberix.migrant.core.ui_messages.durationLong
import ru.ixberix.migrant.core.ui_messages.iconError
import ru.ixberix.migrant.data.prefs.model.RatingAction
import ru.ixberix.migrant.feature.rating.R
import ru.ixberix.migrant.feature.rating.databinding.DialogRateAppBinding
import ru.ixberix.migrant.platform.AppEnvironmentInfo
import ru.ixberix.migrant.platform.BuildConfig
import ru.ixberix.migrant.platform.VendorType
import ru.ixberix.migrant.ui_components.R as UiR
import ru.ixberix.migrant.utils.extensions.appInstalledOrNot

/**
 * Диалоговое окно оценки приложения
 */
@AndroidEntryPoint
class RateAppDialog : Hilt_RateAppDialog() {

    /**
     * Backing field for the view binding, set in onCreateView; reading binding while this is null
     * throws.
     */
    private var _binding: DialogRateAppBinding? = null
    private val binding: DialogRateAppBinding
        get() = _binding!!

    private lateinit var dialog: Dialog

    @Inject
    lateinit var uiMessagesController: UiMessagesController

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    private val viewModel: RateAppDialogViewModel by viewModels()

    /**
     * Captured in onResume from the sheet's parent layout params, so onPause can detach the
     * callback from the same behavior.
     */
    private var behavior: CoordinatorLayout.Behavior<View>? = null
    private var bottomSheetBehaviorCallback: BottomSheetBehavior.BottomSheetCallback? = null

    @Inject
    lateinit var appEnvironmentInfo: AppEnvironmentInfo

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast fails at creation if the base class returns anything other than a
        // BottomSheetDialog.
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here, before onCreateDialog builds the dialog, so the custom
        // bottom-sheet theme applies to it.
        setStyle(STYLE_NORMAL, UiR.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogRateAppBinding.bind(inflater.inflate(R.layout.dialog_rate_app, container))
        return binding.root
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        binding.draBtnLike.text = localizedStrings.get("rate_app_like")
        binding.draBtnDislike.setText(localizedStrings.get("rate_app_dislike"))
        binding.draIvTitle.text = localizedStrings.get("rate_app_dialog_title")
        binding.draTvDescription.text = localizedStrings.get("rate_app_dialog_description")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments are replaced by an empty bundle, so reInit always receives a non-null
        // value.
        val args = arguments ?: Bundle()
        viewModel.reInit(args)
        binding.draBtnLike.setOnClickListener {
            viewModel.setRatingEvent(RatingAction.LIKE)
        }
        binding.draBtnDislike.setOnClickListener {
            viewModel.setRatingEvent(RatingAction.DISLIKE)
        }

        val ratingAppEvent = viewModel.ratingAppEvent
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and stops below it, so events
            // are not handled while the dialog is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ratingAppEvent.collect { ratingAction ->
                    viewModel.registerRatingAction(ratingAction)
                    // Every action is registered first. LIKE and DISLIKE both open the store page,
                    // while CLOSE and NONE are only recorded.
                    when (ratingAction) {
                        RatingAction.LIKE -> {
                            launchMarketChooser()
                        }
                        RatingAction.DISLIKE -> {
                            launchMarketChooser()
                        }
                        RatingAction.CLOSE, RatingAction.NONE -> {}
                    }
                }
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling the dialog reports CLOSE with a localized reason text before the base class
        // handles the cancel.
        viewModel.setRatingEvent(RatingAction.CLOSE, localizedStrings?.get("rate_tap_cancel"))
        super.onCancel(dialog)
    }

    override fun onResume() {
        super.onResume()

        // The sheet's parent must carry CoordinatorLayout params, or these casts throw.
        val parent = binding.draClRoot.parent as View
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        behavior = params.behavior

        bottomSheetBehaviorCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging the sheet until it is fully hidden counts as a close and is reported
                // with an empty reason.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    viewModel.setRatingEvent(RatingAction.CLOSE, "")
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        }
        // Because of the as? casts, the callback is left unattached when the behavior is not a
        // BottomSheetBehavior.
        val extBehavior: BottomSheetBehavior<*>? = behavior as? BottomSheetBehavior<*>
        (extBehavior as? BottomSheetBehavior<View>)?.addBottomSheetCallback(bottomSheetBehaviorCallback as BottomSheetBehavior.BottomSheetCallback)
    }

    override fun onPause() {
        // Detaching here pairs with the attach in onResume, so each resume adds exactly one
        // callback.
        super.onPause()
        (behavior as BottomSheetBehavior<View>).removeBottomSheetCallback(bottomSheetBehaviorCallback as BottomSheetBehavior.BottomSheetCallback)
    }

    private fun launchMarketChooser() {
        val ctx = context ?: return
        // Test builds open the store page for PACKAGE_NAME_TEST instead of this app's own package.
        val packageName = if (BuildConfig.TEST) PACKAGE_NAME_TEST else ctx.packageName
        val marketLink = "market://details?id=$packageName"
        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse(marketLink))

        // Suppose isDeviceWithMiui is true, updateAppId matches the RuStore vendor name and
        // RuStore is installed. Then RuStore's launch intent is used, with data set to
        // RU_STORE_LINK followed by the package name. If that launch intent is null, or either
        // condition fails, the plain market intent is used. When isDeviceWithMiui is false, a
        // chooser wraps the market intent, titled with the localized string.
        val rateIntent =
            if (isDeviceWithMiui()) {
                if (appEnvironmentInfo.updateAppId == VendorType.RuStore.vendorName
                    && appInstalledOrNot(ctx, RU_STORE_PACKAGE_NAME)
                ) {
                    ctx.packageManager.getLaunchIntentForPackage(RU_STORE_PACKAGE_NAME)?.apply {
                        data = Uri.parse(RU_STORE_LINK + packageName)
                    } ?: marketIntent
                } else {
                    marketIntent
                }
            } else {
                Intent.createChooser(
                    marketIntent,
                    localizedStrings?.get("rate_app_chooser_title")
                )
            }
        // The dialog is dismissed only after the activity starts. If no activity can handle the
        // intent, the dialog stays open and shows a long error snackbar, whose text is empty when
        // localized strings are unavailable.
        try {
            startActivity(rateIntent)
            dismiss()
        } catch (anf: ActivityNotFoundException) {
            uiMessagesController.showSnackbar(
                TemporarySnackbarBuilder.snackbarMessage {
                    text(localizedStrings?.get("rate_app_error") ?: "")
                    iconError()
                    durationLong()
                }

            )
        }
    }

    /**
     * Runs getprop for the property and returns true when its first output line is not blank. An
     * IOException from starting the process or reading its output makes the result false.
     */
    private fun isDeviceWithMiui(): Boolean {
        var line: String
        var input: BufferedReader? = null
        try {
            val p = Runtime.getRuntime().exec(MIUI_PROPERTY_NAME)
            input = BufferedReader(
                InputStreamReader(p.inputStream),
                1024
            )
            line = input.readLine()
            input.close()
        } catch (ex: IOException) {
            return false
        } finally {
            if (input != null) {
                try {
                    input.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return line.isNotBlank()
    }

    companion object {
        /**
         * The fully qualified class name, exposed publicly so callers have a fixed string to
         * identify this dialog by.
         */
        val TAG: String = RateAppDialog::class.java.name

        private const val MIUI_PROPERTY_NAME = "getprop ro.miui.ui.version.name"

        private const val RU_STORE_PACKAGE_NAME = "ru.vk.store"
        private const val RU_STORE_LINK = "https://www.rustore.ru/catalog/app/"

        private const val PACKAGE_NAME_TEST = "ru.rostel"
    }
}
