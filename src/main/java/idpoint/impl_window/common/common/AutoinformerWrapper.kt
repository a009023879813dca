/*
 * Adapts a possibly absent Autoinformer to AutoinformerAccess by forwarding calls and republishing
 * its state through LiveData. With a null autoinformer, every call does nothing and the state
 * never gets a value.
 */
package idpoint.impl_window.common.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import idpoint.domain_usecase.autoinformer.Autoinformer
import idpoint.domain_usecase.autoinformer.AutoinformerState

class AutoinformerWrapper(private val autoinformer: Autoinformer?) : AutoinformerAccess {
    private val stateMutableLiveData = MutableLiveData<AutoinformerState>()
    override val stateLiveData: LiveData<AutoinformerState> get() = stateMutableLiveData

    init {
        // Setting value instead of posting it requires the observer to be invoked on the main
        // thread.
        autoinformer?.stateObserver = { stateMutableLiveData.value = it }
    }

    override fun close() {
        autoinformer?.close()
    }

    override fun requestCall() {
        autoinformer?.requestCall()
    }
}
