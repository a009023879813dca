/*
 * Runs a one-shot WebSocket session that relays binary packets between a server and a
 * caller-supplied transceive handler, ending with a token or an error. connect stores the MRZ,
 * command limit and handlers, then opens the socket. Once it is open, the MRZ and maxCommandLength
 * go out as JSON, and each binary reply is handed to the transceive handler, whose answer is sent
 * back, until a text message arrives. Every socket callback is moved onto workQueue and dropped
 * unless connectionState still matches the step that issued it. Each reporting path copies
 * completionHandler before stopConnection clears it, so a later report finds the field null.
 */
package idpoint.datasource_authentication.voskhod_connection

import android.util.Log
import iit.trustlib.helper.decodeFromJson
import iit.trustlib.helper.encodeToJson
import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.invoke
import iit.trustlib.web.HTTPError
import iit.trustlib.web.WebSocket
import iit.trustlib.web.WebSocketMessage

class VoskhodConnectionHelper(
    private val webSocket: WebSocket,
    private val workQueue: DispatchQueue,
) : AutoCloseable {

	/**
	 * States advance INITIALIZE, IDENTIFICATION, then WAIT_TRANSCIEVE and HANDLE_TRANSCIEVE
	 * alternating per packet, then COMPLETE; null means connect has not been called.
	 */
	enum class ConnectionState {
		INITIALIZE,
		IDENTIFICATION,
		WAIT_TRANSCIEVE,
		HANDLE_TRANSCIEVE,
		COMPLETE,
	}

	private var completionHandler: ((Result<String, VoskhodConnectionError>) -> Unit)? = null
	private var authenticationMRZ: String? = null
	private var maxCommandLength: Int = 0
	/**
	 * Takes a server packet and a callback that must receive the reply bytes; the reply is sent
	 * only if the state is still HANDLE_TRANSCIEVE when the callback runs.
	 */
	private var transcieveHandler: ((ByteArray, (ByteArray) -> Unit) -> Unit)? = null

	/**
	 * Any non-null value makes connect return early, so after COMPLETE the helper cannot be
	 * started again.
	 */
	var connectionState: ConnectionState? = null
		private set

	var log: (String) -> Unit = {
		Log.println(Log.DEBUG, "VoskhodConnection", it)
	}

	fun connect(
		authenticationMRZ: String,
		maxCommandLength: Int,
		transcieveHandler: (ByteArray, (ByteArray) -> Unit) -> Unit,
		completionHandler: ((Result<String, VoskhodConnectionError>) -> Unit)? = null,
	) {
		// повторное подключение не допускается
		if (connectionState != null) return

		// сохраняем основную информацию
		this.authenticationMRZ = authenticationMRZ
		this.maxCommandLength = maxCommandLength
		this.transcieveHandler = transcieveHandler
		this.completionHandler = completionHandler

		// начинаем работу
		beginConnection()
	}

	/**
	 * Before connect this does nothing; after completion the handler is already cleared, so only a
	 * running session reports Canceled.
	 */
	override fun close() {
		// проверка стейта
		if (connectionState == null) return

		// сохраняем обработчик
		val completionHandler = completionHandler

		// завершаем текущую работу
		stopConnection()

		// сообщаем об ошибке при обработке
		completionHandler?.invoke(Result.Failure(VoskhodConnectionError.Canceled))
	}

	private fun beginConnection() {
		// логируем
		log("VoskhodConnection: открытие сессии")

		// смена стейта
		connectionState = ConnectionState.INITIALIZE

		// подключение к серверу
		webSocket.open { result ->
			workQueue.invoke {
				// проверка стейта
				if (connectionState != ConnectionState.INITIALIZE) return@invoke

				// Open failures go through wsDidClose, which maps the HTTPError and finishes the
				// session.
				when (result) {
					is Result.Success -> {
						// логируем
						log("VoskhodConnection: сессия успешно открыта")

						// продолжение работы
						wsDidOpen()
					}
					is Result.Failure -> {
						// логируем
						log("VoskhodConnection: не удалось открыть сессию")

						// продолжение работы
						wsDidClose(result.error)
					}
				}
			}
		}
	}

	/**
	 * Returns at once when already COMPLETE, so a second stop neither closes the socket again nor
	 * changes state.
	 */
	private fun stopConnection(close: Boolean = false) {
		// проверка стейта
		if (connectionState == ConnectionState.COMPLETE) return

		// меняем стейт
		connectionState = ConnectionState.COMPLETE

		// очищаем информацию
		authenticationMRZ = null
		maxCommandLength = 0
		// Clearing this is why every caller copies the handler into a local before calling
		// stopConnection.
		completionHandler = null
		transcieveHandler = null

		// закрываем соединение с сервером
		if (close) webSocket.close {} else webSocket.close()
	}

	/**
	 * If the MRZ was already cleared, this returns silently and the state stays INITIALIZE.
	 */
	private fun wsDidOpen() {
		// проверка данных
		val mrz = authenticationMRZ ?: return

		// логируем
		log("VoskhodConnection: идентификация (отправка MRZ)")

		// смена стейта
		connectionState = ConnectionState.IDENTIFICATION

		// создаем данные для передачи серверу
		val message = mapOf(
			"mrz" to mrz,
			"maxCommandLength" to maxCommandLength,
		).encodeToJson()

		// отправляем данные
		webSocket.message(WebSocketMessage.Utf8(message)) { result ->
			workQueue.invoke {
				// проверка стейта
				if (connectionState != ConnectionState.IDENTIFICATION) return@invoke

				// сообщаем, что готовы к обработки бинарных пакетов
				connectionState = ConnectionState.WAIT_TRANSCIEVE

				// The send's result carries the server's first reply, which wsMessage treats as a
				// binary packet or the final text message.
				when (result) {
					is Result.Success -> wsMessage(result.value)
					is Result.Failure -> {
						// логируем
						log("VoskhodConnection: не удалось идентифицироваться")

						// продолжение работы
						wsDidClose(result.error)
					}
				}
			}
		}
	}

	/**
	 * Every transport failure ends here, reporting the mapped error once through the saved
	 * handler.
	 */
	private fun wsDidClose(error: HTTPError) {
		// сохраняем обработчик
		val completionHandler = completionHandler

		// завершаем работу
		stopConnection()

		// сообщяем
		completionHandler?.invoke(Result.Failure(error.getVoskhodConnectionError()))
	}

	/**
	 * Each binary packet sets HANDLE_TRANSCIEVE; the reply callback restores WAIT_TRANSCIEVE, and
	 * the server's response to that send re-enters wsMessage, so packets are handled one at a
	 * time.
	 */
	private fun wsMessage(message: WebSocketMessage) { when (message) {
		is WebSocketMessage.Data -> {
			// логируем
			log("VoskhodConnection: получен бинарный пакет (${message.value.size} байт)")

			// смена стейта
			connectionState = ConnectionState.HANDLE_TRANSCIEVE

			// обработка бинарного пакета
			transcieveHandler?.invoke(message.value) lambda@{ answer ->
				// проверка стейта
				if (connectionState != ConnectionState.HANDLE_TRANSCIEVE) return@lambda

				// логируем
				log("VoskhodConnection: бинарный пакет обработан, отправка ответного пакета (${answer.size} байт)")

				// меняем стейт
				connectionState = ConnectionState.WAIT_TRANSCIEVE

				// отправляем ответный пакет серверу
				webSocket.message(WebSocketMessage.Data(answer)) { result ->
					workQueue.invoke inner@{
						// A close or failure during the send moves the state away from
						// WAIT_TRANSCIEVE, so this stale result is dropped.
						if (connectionState != ConnectionState.WAIT_TRANSCIEVE) return@inner

						when (result) {
							is Result.Success -> wsMessage(result.value)
							is Result.Failure -> {
								log("VoskhodConnection: не удалось отправить бинарный пакет)")
								wsDidClose(result.error)
							}
						}
					}
				}
			}

			// завершение работы
			Unit
		}
		is WebSocketMessage.Utf8 -> {
			// логируем
			log("VoskhodConnection: получен идентифицирующий токен, работа сессии завершена")

			// сохраняем обработчик
			val completionHandler = completionHandler

			// останавливаем работу
			stopConnection(true)

			// получаем результат
			val data = message.value.decodeFromJson() as? Map<String, Any?>
			// Example: {"token":"abc"} gives Success("abc"); an error object whose code decodes as
			// Int 5 gives VoskhodConnectionError(5); any other body gives VoskhodFailed.
			val token = data?.get("token") as? String
			if (token != null) {
				// сообщаем о результате
				completionHandler?.invoke(Result.Success(token))
			} else {
				val error = data
					?.let { (it["error"] as? Map<String, Any?>)?.get("code") as? Int }
					?.let { VoskhodConnectionError(it) }
					?: VoskhodConnectionError.VoskhodFailed

				// сообщаем об ошибке
				completionHandler?.invoke(Result.Failure(error))
			}
		}
	} }
}
