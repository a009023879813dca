package idpoint.datasource_authentication.passport_reader

import android.nfc.Tag
import android.util.Log

import idpoint.datasource_authentication.passport_reader.bac.DG
import idpoint.datasource_authentication.passport_reader.bac.extractMRZFromDG1
import idpoint.datasource_authentication.passport_reader.command.sendAuthenticateCommand
import idpoint.datasource_authentication.passport_reader.command.sendReadFileCommand
import idpoint.datasource_authentication.passport_reader.tag_tech.TagTech

import iit.trustlib.helper.log
import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.kotlin.HardwareDetector
import iit.trustlib.kotlin.invoke

/**
 * Помощник для чтения данных электронного паспорта через NFC на устройстве Android: обнаружение
 * паспорта, соединение с тегом, аутентификация, чтение MRZ из DG1 и выполнение внешних команд.
 *
 * Помощник не проверяет подпись DG1.
 *
 * ### Примечание
 *
 * События соединения обрабатываются в очереди [workQueue], переданной при создании, а обмен
 * данными с паспортом выполняется в отдельной последовательной очереди.
 */
internal class PassportReaderHelper(
    private val workQueue: DispatchQueue,
    serialQueueCtor: () -> DispatchQueue
) : AutoCloseable {

    /** Последовательная очередь для операций обмена данными с паспортом. */
    private val connectQueue: DispatchQueue = serialQueueCtor()

    /** Функция отладочного журнала работы помощника. */
    public var log: (String) -> Unit = { Log.println(Log.DEBUG, "PassportReader", it) }

    /** Обработчик событий соединения с паспортом. */
    private var readerCompletion: ((PassportConnectionEvent) -> Unit)? = null

    /** Активный детектор обнаружения паспорта вблизи считывающего устройства. */
    private var readerDetector: HardwareDetector? = null

    /** Таймер для детектора обнаружения паспорта вблизи считывающего устройства. */
    private var readerDetectingTimer: AutoCloseable? = null

    /** MRZ для аутентификации. */
    private var readerMRZ: ByteArray? = null

    /** Текущее состояние помощника. */
    private var readerState: ReaderState? = null

    /** Интерфейс доступа к паспорту. */
    private var readerTagTech: TagTech? = null

    /**
     * Выполнение внешней команды к паспорту. Выполняется только когда соединение установлено и
     * активировано, в случае если нет - в [completion] передается `null`!
     */
    public fun transceiveExternalCommand(
        command: ByteArray,
        completion: (ByteArray?) -> Unit
    ): Unit {
        /** Получение соединения, проверенного на [readerState]. */
        val readerTagTech = readerTagTech.takeIf { readerState == ReaderState.READY }
        // Commands run only in READY state. In any other state the completion receives null at
        // once and no event is sent.
        if (readerTagTech === null) {
            log("PassportReader: попытка выполнить внешнюю команду для неустановленного соединения")
            completion(null)
            return
        }
        log("PassportReader: выполнение внешней команды")
        connectQueue.invoke {
            try {
                val result = transceiveCommand(readerTagTech, command)
                workQueue.invoke {
                    // The connection may be closed or replaced while the command runs. A stale
                    // result is then dropped, and the completion is never called.
                    if (readerTagTech !== this@PassportReaderHelper.readerTagTech) return@invoke
                    if (readerState != ReaderState.READY) return@invoke
                    log("PassportReader: внешняя команда успешно выполнена")
                    completion(result)
                }
            } catch (error: PassportConnectionError) {
                workQueue.invoke {
                    if (readerTagTech !== this@PassportReaderHelper.readerTagTech) return@invoke
                    if (readerState != ReaderState.READY) return@invoke
                    log("PassportReader: не удалось выполнить внешнюю команду")
                    // The connection is invalidated first, so the handler gets Failure before this
                    // completion gets null.
                    invalidateConnection(error)
                    completion(null)
                }
            }
        }
    }

    /**
     * Функция установки соединения с паспортом. Смена состояний происходит последовательно: detect
     * → connect → ready. Любой этап может завершиться неудачей или ошибкой. В этом случае помощник
     * определяет причину и передает ее в [eventHandler].
     *
     * Если уже существует активное соединение, вызов игнорируется.
     *
     * @param passportDetector Детектор паспорта вблизи считывающего устройства.
     * @param authenticationCredential Данные для вычисления MRZ, используемого при аутентификации.
     * @param eventHandler Обратный вызов для событий соединения с паспортом.
     */
    public fun connect(
        passportDetector: HardwareDetector,
        authenticationCredential: PassportCredential,
        eventHandler: (PassportConnectionEvent) -> Unit
    ): Unit {
        /** Проверка на наличие активного соединения. */
        if (readerState != null) return

        // Инициализация MRZ - MachineReadableZone.
        readerMRZ = authenticationCredential.calculateMRZ()
        // The handler and detector are stored before the state changes, so the Detect event and
        // later callbacks can reach them.
        readerCompletion = eventHandler
        readerDetector = passportDetector

        // Инициирование установки соединения в формате событий ui.
        readerState = ReaderState.DETECT
        log("PassportReader: поиск паспорта (detect)")
        readerCompletion?.invoke(PassportConnectionEvent.Detect)

        /** Отложенное исполнение таймера ошибки не обнаруженного паспорта (разовое). */
        lateinit var detectingTimer: AutoCloseable
        // The timer captures itself through the lateinit variable. A timer left over from an
        // earlier connect finds a different stored timer and does nothing.
        detectingTimer = workQueue.invoke(PASSPORT_DETECTING_DELAY) {
            if (detectingTimer !== readerDetectingTimer) return@invoke
            // The timer stays armed after leaving DETECT, and this check turns it into a no-op.
            if (readerState != ReaderState.DETECT) return@invoke
            invalidateConnection(PassportConnectionError.PassportNotDetected)
        }
        readerDetectingTimer = detectingTimer

        // Начало поиска паспорта при помощи метода детектора устройства.
        passportDetector.detect { tag ->
            workQueue.invoke {
                // Проверка на обнаружение отмены установки соединения.
                if (readerDetector !== passportDetector) {
                    return@invoke
                }
                if (readerState != ReaderState.DETECT) {
                    return@invoke
                }

                // Обработка частных случаев для не обнаруженного тега (отсутствующий или выключенный NFC).
                if (tag === null) {
                    log("PassportReader: модуль NFC отсутствует или отключен")
                    invalidateConnection(PassportConnectionError.PassportReadingNotAvailable)
                    return@invoke
                }
                log("PassportReader: обнаружен nfc-тег")

                // Продолжение обработки обнаруженного паспорта на новом этапе (connect).
                handleDetectTag(tag)
            }
        }
    }

    /**
     * Освобождение ресурсов для взаимодействия с паспортом. Соединение прерывается полностью!
     */
    public override fun close() {
        // On an idle helper this does nothing; otherwise the handler receives Failure(Canceled).
        if (readerState === null) return
        invalidateConnection(PassportConnectionError.Canceled)
    }

    private companion object {

        /**
         * Время ожидания обнаружения паспорта.
         */
        @Deprecated("Устарело")
        internal const val PASSPORT_DETECTING_DELAY: Double = 15.0
    }

    /** Возможные варианты состояний соединения с паспортом. */
    private enum class ReaderState {
        /** Стадия поиска паспорта вблизи устройства (запрос у детектора). */
        DETECT,

        /** Стадия соединения с обнаруженным паспортом и чтения данных. */
        CONNECT,

        /** Стадия готовности к обмену данными с паспортом. */
        READY;
    }

    /**
     * Попытка соединения с обнаруженным паспортом. Исполняется из очереди событий работы,
     * помощник переходит к стадии присоединения к обнаруженному тегу. В случае провала прерывает
     * процесс соединения, иначе продолжает попытку исполнения в фоновой очереди подключения.
     *
     * В фоновой очереди выполняется соединение [connectToPassport] и затем аутентификация и
     * чтение данных [readPassportMRZ].
     */
    private fun handleDetectTag(tag: Any?) {
        // The tag arrives untyped, so anything other than an Android Tag is rejected as
        // unsupported.
        if (tag !is Tag) {
            log("PassportReader: неизвестный формат nfc-тега")
            invalidateConnection(PassportConnectionError.UnsupportedPassport)
            return
        }
        log("PassportReader: поддерживаемые технологии обнаруженного nfc-тега: ${tag.techList.toList()}")

        /** Определение технологии доступа к тегу. */
        val tagTech = runCatching { TagTech.get(tag) }.getOrNull()
        if (tagTech == null) {
            log("PassportReader: неизвестный формат nfc-тега")
            invalidateConnection(PassportConnectionError.UnsupportedPassport)
            return
        }

        // Установка фактического соединения с паспортом и подтверждение обнаруженного паспорта.
        log("PassportReader: обнаруженный nfc-тег разрешен с форматом ${tagTech.description}")
        // The tag tech is stored before the background work, so its results can be matched to this
        // connection by identity.
        readerTagTech = tagTech

        // Инициация чтения данных из паспорта на стадии (connect).
        readerState = ReaderState.CONNECT
        log("PassportReader: соединение с тегом паспорта и чтение данных пользователя")
        readerCompletion?.invoke(PassportConnectionEvent.Connect)

        /*
         * Import data to `connectToPassport` completion block.
         */
        val passportReadingData = readerMRZ!!

        // Подключение к паспорту в фоновом режиме.
        connectQueue.invoke {
            /** Соединение с паспортом и чтение MRZ. */
            val passportMRZ = try {
                // Connecting must precede authentication. Any PassportConnectionError from either
                // step skips the remaining steps.
                connectToPassport(tagTech)
                readPassportMRZ(tagTech, passportReadingData)
            } catch (error: PassportConnectionError) {
                // Прерывание процесса подключения в очереди событий работы.
                workQueue.invoke {
                    // Both checks drop failures for a tag tech that was already invalidated or
                    // replaced, so the handler never gets a second Failure.
                    if (tagTech !== this@PassportReaderHelper.readerTagTech) return@invoke
                    if (readerState != ReaderState.CONNECT) return@invoke
                    invalidateConnection(error)
                }
                return@invoke
            }

            // Передача результата в очередь событий работы.
            workQueue.invoke {
                if (tagTech !== this@PassportReaderHelper.readerTagTech) return@invoke
                if (readerState != ReaderState.CONNECT) return@invoke

                // Прямой переход в стадию готовности к работе с паспортом.
                readerState = ReaderState.READY
                /*
                 * Forwarding result to the event handler.
                 */
                log("PassportReader: аутентификация выполнена, данные пользователя получены")
                // The event also carries maxTransceiveLength, which limits the size of external
                // commands.
                readerCompletion?.invoke(
                    PassportConnectionEvent.ReadyForCommand(
                        passportMRZ,
                        tagTech.maxTransceiveLength
                    )
                )
            }
        }
    }

    /**
     * Функция установки соединения с обнаруженным паспортом. Соединение идет через ранее переданный
     * `tagTech` объект, а также его предварительную настройку (установка таймаута в 5 секунд на
     * транзакцию команды). В случае успеха функция позволяет продолжить дальнейшие операции,
     * такие как чтение данных паспорта. Выполняется в фоновой очереди [connectQueue].
     *
     * @throws [PassportConnectionError.PassportConnectionLost] Соединение разорвано или не установлено.
     */
    private fun connectToPassport(tagTech: TagTech): Unit {
        log("PassportReader: соединение с тегом (connect)")
        try {
            // Any exception from connect, whatever its type, is reported as
            // PassportConnectionLost.
            if (!tagTech.isConnected) tagTech.connect()
        } catch (error: Throwable) {
            log("PassportReader: не удалось выполнить соединение с тегом (ошибка: $error)")
            log("PassportReader: ${String.log(error)}")
            throw PassportConnectionError.PassportConnectionLost
        }

        // The connection is checked again because connect can return without raising and still
        // leave the tag disconnected.
        if (!tagTech.isConnected) {
            log("PassportReader: не удалось выполнить соединение с тегом")
            throw PassportConnectionError.PassportConnectionLost
        }

        // Настройка таймаута для текущей сессии чтения (5 секунд).
        tagTech.timeout = 5 * 1000 /* mSec */
    }

    /** Аутентификация и чтение MRZ из DG1 паспорта. */
    private fun readPassportMRZ(tagTech: TagTech, mrz: ByteArray): String =
        runCatching {
            log("PassportReader: аутентификация")
            // The keys and session data from authentication are required to read DG1.
            val (keys, sessionData) = tagTech.sendAuthenticateCommand(mrz)

            log("PassportReader: чтение DG1")
            /*
             * Read the 1st Data Group.
             */
            val (personalData) = tagTech.sendReadFileCommand(DG.DG1, keys, sessionData)
            personalData
        }.getOrElse {
            log("PassportReader: не удалось получить DG1 (ошибка: $it)")
            it.cause?.let {
                log("PassportReader: ${String.log(it)}")
            }
            throw PassportConnectionError(it)
        }.extractMRZFromDG1() ?: run {
            log("PassportReader: не удалось прочитать MRZ")
            throw PassportConnectionError.PassportAuthenticationFailure
        }

    /** Прерывание соединения и внешней транзакции с паспортом с безопасной передачей ошибки. */
    private fun invalidateConnection(error: PassportConnectionError): Unit {
        // Repeated calls are no-ops, so the handler receives exactly one Failure per connection.
        if (readerState === null) return
        log("PassportReader: прерывание соединения ($error)")
        // State is cleared first, so queued blocks and timers see no connection and drop their
        // work.
        readerState = null
        val readerDetector =
            readerDetector
        val readerDetectingTimer =
            readerDetectingTimer
        val readerTagTech =
            readerTagTech
        // Fields are copied to locals and nulled before any close or callback. This lets the
        // handler start a new connect from inside its Failure callback.
        val readerCompletion = readerCompletion
        this.readerDetector = null
        this.readerDetectingTimer = null
        this.readerTagTech = null
        this.readerCompletion = null
        readerMRZ = null
        // Each close is isolated, so an exception in one still lets the others run and the handler
        // be notified.
        try {
            readerTagTech?.close()
        } catch (e: Throwable) {
        }
        try {
            readerDetector?.close()
        } catch (e: Throwable) {
        }
        try {
            readerDetectingTimer?.close()
        } catch (e: Throwable) {
        }
        // The handler is invoked last, after all resources are released.
        readerCompletion?.invoke(PassportConnectionEvent.Failure(error))
    }

    /** Отправка команды к паспорту и получение ответа в виде массива байт. */
    private fun transceiveCommand(tagTech: TagTech, command: ByteArray): ByteArray {
        try {
            // runCatching with getOrThrow rethrows unchanged, and the outer catch converts every
            // throwable into a PassportConnectionError.
            val transceiveCommand = runCatching {
                log("PassportReader: передача команды")
                // Реализация транзакции Nfc.
                val transceiveCommand = tagTech.transceive(
                    command
                )
                return@runCatching transceiveCommand
            }.getOrThrow()
            return transceiveCommand
        } catch (error: Throwable) {
            log("PassportReader: не удалось выполнить команду (ошибка: $error)")
            log("PassportReader: ${String.log(error)}")
            throw PassportConnectionError(error)
        }
    }
}
