/*
 * Requests a call from the autoinformer for the given dispatcher target. The gateway is chosen
 * once, at construction, by target kind: phone or registration. requestCall sends the request that
 * matches the target and stores the returned AutoCloseable handle in task. The gateway reply is
 * routed through runManager and acts only if its handle is still the stored one, so cancel or a
 * newer requestCall silences older replies. isActive is true while a handle is stored, and close
 * shuts the gateway.
 */
package idpoint.impl_interactor.autoinformer

import idpoint.domain.idpoint.IDPointDispatcherTarget
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.autoinformer.AutoinformerCallRequesting
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

/**
 * Запрашиватель соединения с автоинформатором.
 *
 * @property dispatcherTarget цель соединения.
 * @property errorManager менеджер ошибок.
 * @property providerManager поставщик служб.
 * @property runManager исполнитель в главной очереди.
 */
internal class AutoinformerCallRequestingInteractor(
    val dispatcherTarget: IDPointDispatcherTarget,
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager
): AutoinformerCallRequesting {

    /**
     * Обслуживает запросы к шлюзу.
     */
    private val requestGateway: SecureTransportedRequestGateway = when (dispatcherTarget) {
        is IDPointDispatcherTarget.Phone -> providerManager.provideSecureTransportedRequests().apply {
            // Phone targets use the secure transported gateway, and its requisites are assigned
            // here before any request is sent; registration targets use the cryptography
            // registration gateway with no extra setup.
            requisites = IDPointTokenAndPhone(token = "", phone = "")
        }
        is IDPointDispatcherTarget.Registration -> providerManager
            .provideCryptographyRegistration()
    }

    /** @see AutoCloseable.close */
    override fun close() {
        // Runs the inherited close first, then releases the gateway created at construction.
        super.close()
        requestGateway.close()
    }

    /**
     * Задача обработки запроса.
     */
    private var task: AutoCloseable? = null

    /** @see AutoinformerCallRequesting.isActive */
    override val isActive: Boolean get() = task != null

    /** @see AutoinformerCallRequesting.cancel */
    override fun cancel() {
        // Closing the handle and clearing the field makes any later reply fail the identity check
        // in the request methods, so completion is not called after cancel.
        task?.close()
        task = null
    }

    /** @see AutoinformerCallRequesting.requestCall */
    override fun requestCall(completion: (Boolean) -> Unit) {
        // Binding target lets each branch read its subtype's own field, phoneNumber or
        // sessionIdentifier.
        when (val target = dispatcherTarget) {
            is IDPointDispatcherTarget.Phone -> requestCallForPhone(target.phoneNumber, completion)
            is IDPointDispatcherTarget.Registration -> requestCallForRegistration(target.sessionIdentifier, completion)
        }
    }

    private fun requestCallForRegistration(
        sessionIdentifier: ByteArray,
        completion: (Boolean) -> Unit
    ) {
        // The lateinit local lets the reply callback refer to the very handle that this send call
        // returns.
        lateinit var task: AutoCloseable
        task = requestGateway.persistents
            .sendRegistrationAutoinformerCallRequest(registrationSessionHandle = sessionIdentifier) { result ->
                runManager {
                    // Stale replies are ignored. For example, after requestCall A and then
                    // requestCall B, A's reply sees this.task === B and returns without calling
                    // completion.
                    if (!(task === this.task)) return@runManager
                    this.task = null
                    // Completion gets true only when the result carries a value; errorOrNull is
                    // passed to errorManager whatever the outcome.
                    completion(result.valueOrNull != null)
                    errorManager(result.errorOrNull)
                }
            }
            .also { this.task = it }
    }

    /**
     * Same flow as the registration variant, but it sends the phone number instead of the session
     * identifier.
     */
    private fun requestCallForPhone(
        phoneNumber: String,
        completion: (Boolean) -> Unit
    ) {
        lateinit var task: AutoCloseable
        task = requestGateway.persistents
            .sendAutoinformerCallRequest(phoneNumber = phoneNumber) { result ->
                runManager {
                    if (!(task === this.task)) return@runManager
                    this.task = null
                    completion(result.valueOrNull != null)
                    errorManager(result.errorOrNull)
                }
            }
            .also { this.task = it }
    }

}
