// Left out of VoiceRecordingFragment.kt (feat-bio): the first commit's observeViewModel, unchanged.
// It switches over VoiceRecordingUIState entries that VoiceRecordingViewModel does not have (another version's
// state model) and calls observeData/handleDialog forms that exist nowhere. The kept fragment collects
// the view model's states with observeStates (ObserveStates.kt) and dialogs with observeDialogs (ObserveDialogs.kt).

    override fun observeViewModel() {
        withViewBinding {
            observeData(viewModel.dialog) { dialog ->
                dialog?.handleDialog(childFragmentManager, viewLifecycleOwner)
            }

            observeData(viewModel.uiState) { state ->

                when (state) {
                    VoiceRecordingViewModel.VoiceRecordingUIState.Initial -> defaultUiState()
                    VoiceRecordingViewModel.VoiceRecordingUIState.StateForFirstInitial -> stateForFirstInitial()
                    VoiceRecordingViewModel.VoiceRecordingUIState.StateForRecButton -> stateForRecButton()
                    VoiceRecordingViewModel.VoiceRecordingUIState.Loading -> showLoading()
                    VoiceRecordingViewModel.VoiceRecordingUIState.FullVoiceSending -> showSuccess(state)
                    VoiceRecordingViewModel.VoiceRecordingUIState.BiometriaSending -> showSuccess(state)
                    VoiceRecordingViewModel.VoiceRecordingUIState.Error -> showRecordFailure(false)
                    VoiceRecordingViewModel.VoiceRecordingUIState.ErrorRetakeAll -> showRecordFailure(true)
                    VoiceRecordingViewModel.VoiceRecordingUIState.ErrorBiometria -> showBiometriaSendingFail()
                    VoiceRecordingViewModel.VoiceRecordingUIState.ErrorWidget -> showErrorWidget(true)
                    VoiceRecordingViewModel.VoiceRecordingUIState.ErrorWidgetWithoutToMain -> showErrorWidget(false)
                    VoiceRecordingViewModel.VoiceRecordingUIState.BiometriaSuccess -> showBiometriaSuccess()
                    else -> {}
                }
            }
        }
        super.observeViewModel()
    }
