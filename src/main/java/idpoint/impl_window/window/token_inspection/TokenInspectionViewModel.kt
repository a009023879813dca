/*
 * Drives the token inspection use case for the screen. The use case reports each step through a
 * callback, which is republished as LiveData together with the view support derived from that
 * step. The use case is closed when the view model is cleared.
 */
package idpoint.impl_window.window.token_inspection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.token_inspection.TokenInspection
import idpoint.domain_usecase.token_inspection.TokenInspectionStep
import idpoint.impl_window.common.common.UseCaseViewModel

internal class TokenInspectionViewModel(useCaseAssembler: UseCaseAssembler) : UseCaseViewModel(useCaseAssembler) {

    val tokenInspectionStep: LiveData<TokenInspectionStep> = MutableLiveData()

    var support: TokenInspectionViewSupport? = null
        private set
    private val tokenInspection: TokenInspection = useCaseAssembler.assembleTokenInspection()

    init {
        // Support is assigned before the value is posted, so observers always read support that
        // matches the step. Because setValue is used, the callback must run on the main thread.
        tokenInspection.stepChangeObserver = {
            support = it.getViewSupport()
            (tokenInspectionStep as MutableLiveData<TokenInspectionStep>).value = it
        }
    }

    fun finish() {
        tokenInspection.finish()
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the use case once no screen can observe it any more.
        tokenInspection.close()
    }
}
