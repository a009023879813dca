/*
 * Declares a task that looks up a phone number's registration status and passes one of six Result
 * values to completion.
 */
package idpoint.domain_interactor.registration

import idpoint.domain_interactor.TaskInteractor

interface RegistrationStatusFetching : TaskInteractor {

    fun fetchStatus(phoneNumber: String, completion: (Result) -> Unit)

    enum class Result {

        Identified,

        NonIdentified,

        WaitIdentification,

        Identification,

        AccountDeleted,

        UnknownPhoneNumber
    }
}
