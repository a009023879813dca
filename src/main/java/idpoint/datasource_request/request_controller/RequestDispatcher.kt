/*
 * Separates handling of user requests from executing them. A caller describes a call as a
 * Function, passes it to request with a set of modes and a completion callback, and gets back an
 * AutoCloseable, while the outcome arrives as a FunctionResult. Handler setters and session
 * properties do nothing by default, so an implementation overrides only what it keeps. withModes
 * wraps the dispatcher in RequestDispatcherDecorator to fix a mode set for later two-argument
 * calls.
 */
package idpoint.datasource_request.request_controller

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointCredentials
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_gateway.request.RequestEmergency
import iit.trustlib.kotlin.Version
import iit.trustlib.web.HTTPError
import java.util.EnumSet

/**
 * Изолирует уровень обработки пользовательских запросов от уровня выполнения них
 */
interface RequestDispatcher: AutoCloseable {
    /**
     * Passes an empty mode set, but the decorator overrides this form to pass its stored modes
     * instead.
     */
    fun request(
        function: Function,
        completion: (FunctionResult) -> Unit,
    ): AutoCloseable =
        request(function, EnumSet.noneOf(Mode::class.java), completion)

    fun request(
        function: Function,
        modes: EnumSet<Mode>,
        completion: (FunctionResult) -> Unit,
    ): AutoCloseable

    /**
     * The returned decorator delegates to this instance, so setters and close called on it act
     * here too.
     */
    fun withModes(modes: EnumSet<Mode>): RequestDispatcher =
        RequestDispatcherDecorator(dispatcher = this, modes)

    fun setApplicationEnvironment(applicationVersion: Version, systemLabel: String) {}
    fun setEmergencyHandler(handler: (RequestEmergency) -> Boolean) {}
    fun setInvalidAuthTokenHandler(handler: (() -> Unit)) {}

    /**
     * Default getters return null and setters drop the value, so a dispatcher that does not
     * override these keeps no session state.
     */
    var certificate: IDPointCertificate?
        get() = null
        set(value) {}

    var credentials: IDPointCredentials?
        get() = null
        set(value) {}

    var edoAuthToken: String?
        get() = null
        set(value) {}

    var edoAuthorized: Boolean
        get() = false
        set(value) {}

    var requisites: IDPointTokenAndPhone?
        get() = null
        set(value) {}

    enum class Mode { PERSISTENT }

    /**
     * Описывает метод (функцию) в рамках выполнения запроса.
     *
     * В зависимости от реализации может являться как обёрткой HTTP-запроса, так и некоторым обращением к локальным данным
     */
    data class Function(
        val method: String,
        val service: String?,
        val params: Any? = null,
    )

    data class FormDataPart(
        val name: String,
        val filename: String? = null,
        val type: String? = null,
        val content: Any,
    )

    sealed interface FunctionResult {
        data object RequestsDisabled: FunctionResult {
            override fun toString(): String =
                "RequestsDisabled"
        }

        @JvmInline
        value class TransportFailure(val error: HTTPError): FunctionResult
        data class Answer(val code: Int, val data: Any?): FunctionResult
    }
}
