/*
 * Runs the closing step of a workflow and works out where to go next. complete() fetches the
 * workflow's full info and then its chain, storing the results in the transaction fields.
 * handleCompleting() then either finishes at once or calls ready(), which reports a Ready step
 * with a deeplink through updateProcessStep. State moves from null to INFO to READY, and finish()
 * acts only in READY, wiping the fields and returning to null. When complete() receives a wizard
 * handler, finish() passes the chain to that handler instead of reporting Finished.
 */
package idpoint.impl_collaboration.certificate.process

import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_usecase.certificate.CertificateStep
import idpoint.impl_common.helper.firstExecutableWorkflowAfter
import idpoint.impl_common.helper.unionDeeplink
import idpoint.impl_common.helper.workflowDeeplink

/**
 * Процесс обрабоки результатов работы.
 * Идеология курсора
 */
class CertificateCompleteSubprocess(
    val workflowHandle: Int,

    // Услуги
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    workflowChainFetchingCtor: (Int) -> WorkflowChainFetching,
    workflowFullInfoFetchingCtor: (Int) -> WorkflowFullInfoFetching
): AutoCloseable {
    /**
     * Абстрактный обработчик шага процесса.
     * Параметры передаются ПРЯМО в прогонщик обработчика.
     */
    var updateProcessStep: ((CertificateStep) -> Unit)? = null

    /**
     * Состояние.
     */
    private var state: State? = null
    /**
     * A null state means idle. INFO covers the fetches, and READY means a Ready step was reported
     * or finish() is about to run.
     */
    private enum class State {
        INFO, // Получение информации по завершению.
        READY // Информация получена, но дальнейшие переходы не произошли.
    }

    /**
     * Успешность состояния текущего рабочего процесса на момент определения перехода.
     */
    private var successfullyCompleted = false

    /**
     * Обработчик завершения после окончания работы мастера.
     */
    private var wizardCompletion: ((IDPointWorkflowsWithWizard) -> Unit)? = null

    /**
     * Транзакционные данные.
     */
    private var chain: IDPointWorkflowsWithWizard? = null
    /**
     * Comes from the task info. When a wizard handler is set, a null link makes handleCompleting()
     * finish without reporting a Ready step.
     */
    private var followingLink: String? = null
    /**
     * Null when the full info carries no union, and it is still passed on to resetUnionLife and
     * unionDeeplink.
     */
    private var unionHandle: Int? = null

    /**
     * Зависимости.
     */
    private val infrastructureRepository: InfrastructureRepository
    private val persistenceRepository: PersistenceRepository
    private val workflowChainFetching: WorkflowChainFetching
    private val workflowFullInfoFetching: WorkflowFullInfoFetching

    /**
     * Инициализация со стандартным управлением зависимостями.
     */
    init {
        // Each dependency is built once from its factory, and both fetchers are bound to
        // workflowHandle.
        this.infrastructureRepository = infrastructureRepositoryCtor()
        this.persistenceRepository = persistenceRepositoryCtor()
        this.workflowChainFetching = workflowChainFetchingCtor(workflowHandle)
        this.workflowFullInfoFetching = workflowFullInfoFetchingCtor(workflowHandle)
    }

    /**
     * Закрытие процесса.
     */
    override fun close() {
        // Only the two fetchers are closed here, and the repositories are left as they are.
        this.workflowChainFetching.close()
        this.workflowFullInfoFetching.close()
    }

    /**
     * Очистка значений процесса.
     */
    private fun clearValues() {
        this.wizardCompletion = null
        this.followingLink = null
        this.unionHandle = null
        this.chain = null
        successfullyCompleted = false
    }

    /**
     * Завершение процесса.
     */
    fun complete(wizardCompletion: ((IDPointWorkflowsWithWizard) -> Unit)? = null) {
        // Any non-null state makes a repeated call return at once, so a run in progress keeps its
        // first wizard handler.
        if (state != null) return
        this.wizardCompletion = wizardCompletion

        // Получение информации об обрабатываемом процессе и об объединении, затем цепочки процессов
        workflowFullInfoFetching.isActive
        // The chain fetch is started inside this callback, so handleCompleting() runs only after
        // unionHandle, followingLink and successfullyCompleted are set.
        workflowFullInfoFetching.fetchFullInfo { (workflowInfo, taskInfo, unionInfo) ->
            this.unionHandle = unionInfo?.handle

            persistenceRepository.resetUnionLife(unionHandle = unionHandle)
            followingLink = taskInfo.followingLink
            // Only the COMPLETE workflow state counts as success, and every other state is
            // reported as unsuccessful in the Ready step.
            successfullyCompleted = (workflowInfo.fullInfo.state == IDPointWorkflowState.COMPLETE)

            workflowChainFetching.isActive
            workflowChainFetching.fetchChain {
                chain = it
                handleCompleting()
            }
        }

        // Состояние
        state = State.INFO

        // Обновление отображения
        updateProcessStep?.invoke(CertificateStep.InfoFetching)
    }

    /**
     * Завершение процесса.
     */
    fun finish() {
        // The state is cleared before the handlers run, so a nested finish() returns early while
        // complete() may start a fresh run.
        if (state != State.READY) return
        state = null

        // Завершение шага
        val wizardCompletion = this.wizardCompletion
        if (wizardCompletion != null) {
            // A missing chain is replaced by an empty IDPointWorkflowsWithWizard, so the handler
            // always gets a value.
            val chain = this.chain ?: IDPointWorkflowsWithWizard()
            // The values are wiped before the handler is called, so a new complete() started from
            // inside it begins clean.
            clearValues()
            wizardCompletion(chain)
        }
        else {
            clearValues()
            updateProcessStep?.invoke(CertificateStep.Finished())
        }
    }

    /**
     * Сброс до начального состояния.
     */
    fun reset() {
        state = null
        clearValues()
        workflowChainFetching.cancel()
        workflowFullInfoFetching.cancel()
    }

    /**
     * Обработка завершения.
     */
    private fun handleCompleting() {
        // Процесс завершен
        if (wizardCompletion != null) {
            // With a wizard handler and no link, READY is set only so that finish() passes its
            // guard, and no Ready step is reported.
            if (followingLink == null)
             {
                // Закрытие, если гиперссылка не определена
                state = State.READY
                finish()
            }
            else {
                // With a link, ready() reports it unchanged, and the caller must call finish()
                // later.
                ready()
            }
            return
        }

        // A missing chain or workflow list gives a null nextWorkflow, which makes ready() fall
        // back to the union deeplink.
        val nextWorkflow = chain?.workflows?.let { workflows ->
            workflows.firstExecutableWorkflowAfter(workflowHandle = workflowHandle)
        }

        ready(nextWorkflow = nextWorkflow)
    }

    /**
     * Готовность к переходу. Формируется гиперссылка.
     */
    private fun ready(nextWorkflow: IDPointWorkflowWithUnion? = null) {
        state = State.READY

        // The wizard case uses the raw following link. Otherwise the next executable workflow gets
        // a workflow deeplink, and with no next workflow a union deeplink is built.
        val deeplink = if (wizardCompletion != null) {
            followingLink
        } else if (nextWorkflow != null) {
            infrastructureRepository.workflowDeeplink(workflowWithUnion = nextWorkflow, followingLink = followingLink)
        } else {
            infrastructureRepository.unionDeeplink(unionHandle = unionHandle, followingLink = followingLink)
        }

        // Шаг
        updateProcessStep?.invoke(CertificateStep.Ready(successfullyCompleted, deeplink))
    }
}
