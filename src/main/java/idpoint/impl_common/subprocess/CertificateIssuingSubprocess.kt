package idpoint.impl_common.subprocess

import idpoint.domain_interactor.system.TimeWaiting

// Подпроцесс ожидания выпуска сертификата.
internal class CertificateIssuingSubprocess(timeWaitingCtor: () -> TimeWaiting) :
    AutoCloseable {

    // Таймер ожидания.
    private val timeWaiting = timeWaitingCtor()

    // Обработчик необходимости показа сообщения об ожидании процедуры выпуска.
    private var waitingHandler: ((Boolean) -> Unit)? = null

    // Текущее состояние ожидания выпуска сертификата.
    private enum class State {
        WAIT_ISSUING,
        DELAYED_ISSUING
    }

    /**
     * A null state means idle; only waitIssuing can start from null.
     */
    private var state: State? = null

    // Запуск процедуры ожидания выпуска сертификата.
    fun waitIssuing(waitingHandler: (Boolean) -> Unit) {
        // A repeated call while waiting is ignored, and the first handler is kept.
        if (state != null) {
            return
        }

        this.waitingHandler = waitingHandler
        beginIssuing()
    }

    // Освобождение ресурсов.
    override fun close() {
        timeWaiting.close()
    }

    // Сброс подпроцесса.
    fun reset() {
        state = null
        waitingHandler = null
        // Cancels the timer and drops the handler, so a later callback has no one to notify.
        timeWaiting.cancel()
    }

    // Начало ожидания выпуска; по истечении таймера выпуск считается отложенным.
    private fun beginIssuing() {
        timeWaiting.isActive
        // When the timer fires, the wait becomes delayed and the handler receives true to show the
        // waiting message.
        timeWaiting.waitForExternalTask {
            state = State.DELAYED_ISSUING
            waitingHandler?.invoke(true)
        }

        // The handler first receives false, right after the timer is scheduled.
        state = State.WAIT_ISSUING
        waitingHandler?.invoke(false)
    }
}
