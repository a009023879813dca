/*
 * Wraps the log-sending use case for the UI. It pushes the use case's step callbacks into
 * logSendingStep and closes the use case when the view model is cleared.
 */
package idpoint.impl_window.window.log_sending

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.log_sending.LogSendingStep
import idpoint.impl_window.common.common.UseCaseViewModel

class LogSendingViewModel(useCaseAssembler: UseCaseAssembler) : UseCaseViewModel(useCaseAssembler) {

    private val logSending = useCaseAssembler.assembleLogSending()

    val logSendingStep: LiveData<LogSendingStep> = MutableLiveData()

    init {
        // This assigns value, which must happen on the main thread, so the use case has to call
        // stepObserver there.
        logSending.stepObserver = {
            (logSendingStep as MutableLiveData).value = it
        }
    }

    fun collectLogFiles() {
        logSending.collectLogFiles()
    }

    override fun onCleared() {
        super.onCleared()
        logSending.close()
    }

}
