package idpoint.domain_interactor.integrity

import idpoint.domain_interactor.TaskInteractor

interface IntegrityDeviceCodeChecking : TaskInteractor {

    /**
     * The outcome arrives only through completion, as a single Boolean with no failure detail.
     */
    fun checkDeviceCode(
        deviceCode: ByteArray,
        phoneNumber: String,
        completion: (Boolean) -> Unit
    )
}
