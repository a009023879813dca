/*
 * Fragment that shows a wizard of seven fixed demo steps and simulates progress through it.
 * onCreateView builds a WizardView with the application name and the step list. onViewCreated
 * restores the current step and extension visibility from a view model, or starts at
 * DEFAULT_STEP_INDEX, and then wires the view's handlers so later changes are recorded back into
 * the model. Presenting the extension on the default step schedules a delayed task that dismisses
 * it, advances one step and presents it again. Title and back navigation are delegated to the
 * WizardView and refreshed after each present or dismiss.
 */
package idpoint.impl_window.window.develop.develop_view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel

import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.presentation.dataLoading
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.root_fragment.helper.updateBackNavigation
import idpoint.impl_window.common.root_fragment.helper.updateTitle
import idpoint.impl_window.common.view.activity.ActivityView
import idpoint.impl_window.common.wizard.WizardStepItem
import idpoint.impl_window.common.wizard.WizardStepStatus
import idpoint.impl_window.common.wizard.WizardView

import iit.trustx.common.asyncAfterDelay
import iit.trustx.common.NavigationOwner
import iit.trustx.common.TitleOwner

class DemoWizardFragment : Fragment(), NavigationOwner, TitleOwner {
    /**
     * Holds the selected step and whether the extension card is shown, so both survive recreation
     * of the fragment's view, for example on a configuration change.
     */
    data class WizardViewModel(
        var currentStep: Int? = null,
        var extensionPresented: Boolean = false
    ) : ViewModel()

    private companion object {
        /**
         * Used both as the starting step and as the only step whose extension triggers the
         * simulated completion.
         */
        @Deprecated("Set default step")
        const val DEFAULT_STEP_INDEX = 2

        /**
         * Because this is a getter, every read builds new WizardStepItem instances, so a recreated
         * WizardView never shares step objects with an earlier one.
         */
        val defaultSteps
            get(): List<WizardStepItem> = listOf(
                WizardStepItem().also {
                    it.title.value = "Лицензионное соглашение"
                    it.info.value =
                        "Для использования приложения необходимо ознакомиться и принять лицензионное соглашение."
                    it.number.value = "1"
                    it.status.value = WizardStepStatus.COMPLETE
                },
                WizardStepItem().also {

                    it.title.value = "Защита личных данных"
                    it.info.value =
                        "Вам необходимо установить пароль, как элемент защиты ваших личных данных."
                    it.number.value = "2"
                    it.status.value = WizardStepStatus.COMPLETE
                },
                WizardStepItem().also {
                    it.title.value = "Идентификация личности"
                    it.info.value =
                        "Необходимо подтвердить вашу личность."
                    it.number.value = "3"
                    it.status.value = WizardStepStatus.ACTIVE
                },
                WizardStepItem().also {
                    it.title.value = "Электронная подпись физического лица"
                    it.info.value =
                        "Для выпуска электронной подписи физического лица подпишите заявку и подайте заявление в ФНС."
                    it.number.value = "4"
                    it.status.value = WizardStepStatus.PROGRESS
                },
                WizardStepItem().also {
                    it.title.value = "Регистрация юридического лица"
                    it.info.value =
                        "Подпишите документы на регистрацию юридического лица."
                    it.number.value = "5"
                    it.status.value = WizardStepStatus.FAILURE
                },
                WizardStepItem().also {
                    it.title.value = "Электронная подпись юридического лица"
                    it.info.value =
                        "Для выпуска электронной подписи юридического лица необходимо ознакомиться с сертификатом, проверить данные и подтвердить их корректность."
                    it.number.value = "6"
                    it.status.value = WizardStepStatus.DISABLE

                }, WizardStepItem().also {
                    it.title.value = "Государственная регистрация бизнеса"
                    it.info.value =
                        "Когда государственная регистрация будет пройдена, вы получите оповещение. Обычно это занимает от 3 до 5 рабочих дней."
                    it.number.value = "7"
                    it.status.value = WizardStepStatus.DISABLE
                }
            )
    }

    private val wizardViewModel by viewModels<WizardViewModel>()

    /**
     * The cast holds because onCreateView returns a WizardView; requireView throws if this is read
     * outside the view's lifetime.
     */
    private val wizardView get() = requireView() as WizardView

    override fun supportsBackNavigation() = wizardView.supportsBackNavigation()

    override fun navigateBack() = wizardView.navigateBack()

    override val title get() = wizardView.title

    /**
     * Non-null while a delayed dismissal is pending, which lets emulateExtensionComplete avoid
     * scheduling a second one.
     */
    private var dismissCardDelayTask: AutoCloseable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return WizardView(requireXContext()).also {
            // The application context must implement PresentationContextHost, otherwise this cast
            // throws.
            val context = it.context.applicationContext as PresentationContextHost
            it.wizardTitle = context.presentationContext.kit.environment.applicationName
            it.steps = defaultSteps
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wizardView.setExtensionView(ActivityView(view.context).also {
            it.info = String.dataLoading
        })
        val currentStep = wizardViewModel.currentStep
        // The state is restored before any handler is attached, so setting the index here cannot
        // fire currentStepDidChangeHandler and rewrite the model.
        if (currentStep != null) {
            wizardView.currentStepIndex = currentStep
            if (wizardViewModel.extensionPresented) {
                presentExtension()
            }
        } else {
            // First start: select the default step and record it so a recreated view restores it.
            wizardView.setCurrentStepIndex(DEFAULT_STEP_INDEX, true)
            wizardViewModel.currentStep = DEFAULT_STEP_INDEX
        }
        wizardView.currentStepDidChangeHandler = {
            wizardViewModel.currentStep = it
        }
        // The flag is stored before presenting so a view recreated mid-animation still shows the
        // extension.
        wizardView.needsPresentExtensionHandler = {
            wizardViewModel.extensionPresented = true
            presentExtension(true)
        }
        wizardView.needsDismissExtensionHandler = {
            wizardViewModel.extensionPresented = false
            dismissExtension(true)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels a pending dismissal so its callback never touches wizardView after the view is
        // gone, and clearing the handle lets a new view schedule again.
        dismissCardDelayTask?.close()
        dismissCardDelayTask = null
    }

    /**
     * The completion block runs once presentation finishes; only on the default step does it start
     * the simulated completion.
     */
    private fun presentExtension(animated: Boolean = false) {
        wizardView.presentExtension(animated = animated) {
            updateTitleAndNavigation()
            if (wizardViewModel.currentStep == DEFAULT_STEP_INDEX) {
                emulateExtensionComplete()
            }
        }
    }

    private fun dismissExtension(animated: Boolean = false) {
        wizardView.dismissExtension(animated = animated)
        updateTitleAndNavigation()
    }

    private fun emulateExtensionComplete() {
        val currentStep = wizardViewModel.currentStep
        if (currentStep == DEFAULT_STEP_INDEX) {
            wizardViewModel.extensionPresented
        }
        // A repeated presentation while a task is pending must not stack a second dismissal.
        if (dismissCardDelayTask != null) {
            return
        }
        dismissCardDelayTask = lifecycle.asyncAfterDelay(2_000) {
            // The handle is cleared first, so a later presentation of the default step can
            // schedule again.
            dismissCardDelayTask = null
            wizardViewModel.extensionPresented = false
            // Trace: the step moves from 2 to 3 and the extension is presented directly on the
            // view, bypassing presentExtension, so no further emulation is scheduled.
            wizardView.dismissExtension(animated = true) {
                wizardViewModel.currentStep = DEFAULT_STEP_INDEX + 1
                wizardViewModel.extensionPresented = true
                wizardView.presentExtension(wizardViewModel.currentStep, true, this::updateTitleAndNavigation)
            }
            // Runs right after dismissal starts, before the completion block that advances the
            // step.
            updateTitleAndNavigation()
        }
    }

    /**
     * Called after every present or dismiss because the title and back-navigation answers this
     * fragment reports come from wizardView and change with the extension.
     */
    fun updateTitleAndNavigation() {
        updateBackNavigation()
        updateTitle()
    }

}
