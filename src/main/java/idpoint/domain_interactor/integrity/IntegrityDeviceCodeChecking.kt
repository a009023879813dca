package idpoint.domain_interactor.integrity

import idpoint.domain_interactor.TaskInteractor

interface IntegrityDeviceCodeChecking : TaskInteractor {

    /**
     * The outcome arrives only through completion, as a Boolean, or null on failure.
     */
    fun checkDeviceCode(
        deviceCode: ByteArray,
        phoneNumber: String,
        completion: (Boolean?) -> Unit
    )
}
