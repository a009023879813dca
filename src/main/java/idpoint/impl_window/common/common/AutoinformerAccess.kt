/*
 * Exposes an autoinformer's state as LiveData, lets callers request a call, and releases it when
 * closed.
 */
package idpoint.impl_window.common.common

import androidx.lifecycle.LiveData
import idpoint.domain_usecase.autoinformer.AutoinformerState

interface AutoinformerAccess : AutoCloseable {
    val stateLiveData: LiveData<AutoinformerState>

    fun requestCall()
}
