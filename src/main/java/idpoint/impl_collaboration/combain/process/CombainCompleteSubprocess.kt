package idpoint.impl_collaboration.combain.process

import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsFetching
import idpoint.domain_usecase.combain.CombainStep
import idpoint.impl_common.helper.firstExecutableWorkflowAfter
import idpoint.impl_common.helper.workflowDeeplink

/** Подпроцесс: досборка задачи внутри цепочки. Используется, если нужно не только
 * запустить подготовленную задачу, но и дозаполнить данные уже имеющейся */
internal class CombainCompleteSubprocess(
    val workflowHandle: Int,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    workflowChainFetchingCtor: (workflowHc: Int) -> WorkflowChainFetching,
    workflowDocumentsFetchingCtor: (workflowHc: Int) -> WorkflowDocumentsFetching,
    workflowFullInfoFetchingCtor: (workflowHc: Int) -> WorkflowFullInfoFetching,
) : AutoCloseable {

    /**
     * INFO while the three requests run; READY once the result is reported and finish() is
     * awaited. Null means idle.
     */
    private enum class State { INFO, READY }

    // Колбэк для сообщений о ходе процесса
    var updateProcessStep: ((CombainStep) -> Unit)? = null

    // Колбэк для сообщений если репозиторий не обнаружил сценарии в союзе (значение - цепочка сценариев)
    private var wizardCompletion: ((IDPointWorkflowsWithWizard) -> Unit)? = null

    private var followingLink: String? = null

    private var chain: IDPointWorkflowsWithWizard? = null

    private var state: State? = null

    private val infrastructureRepository = infrastructureRepositoryCtor()
    private val persistenceRepository = persistenceRepositoryCtor()
    private val workflowChainFetching = workflowChainFetchingCtor(workflowHandle)
    private val workflowDocumentsFetching = workflowDocumentsFetchingCtor(workflowHandle)
    private val workflowFullInfoFetching = workflowFullInfoFetchingCtor(workflowHandle)

    /**
     * Only the fetchers are closed here; the repositories are left as they are.
     */
    override fun close() {
        workflowChainFetching.close()
        workflowDocumentsFetching.close()
        workflowFullInfoFetching.close()
    }

    /**
     * A new complete() asserts that followingLink and chain are empty, so every exit path must
     * clear them.
     */
    private fun clearValues() {
        wizardCompletion = null
        followingLink = null
        chain = null
    }

    // MARK: -
    // MARK: Общение вовне (точки входа, выхода)

    /** Точка входа. Запук процесса со стадии `info`. Синхронно вызываем отправку сообщения
     * `составной процесс начал загрузку информации по задаче`. Отправляем запрос
     * `получить документы для задачи`. Когда пришли данные,
     * отправляем запрос `получить данные по задаче (info, ТДК и данные для запуска внешней активности)`,
     * когда пришли данные,
     * отправляем запрос `получить данные по цепочке`. Когда пришли данные,
     * переходим к концу стадии `info`.
     * Получаем на вход колбэк, который может понадобиться, если в процессе обнаружится,
     * что у союза нет своих сценариев. Тогда `followingLink` - это не допзаполнение,
     * а на самом деле основной сценарий, который нужно сохранить
     * и потом сразу запустить */
    fun complete(
        onWizardUnionWorkflows: ((wizardChain: IDPointWorkflowsWithWizard) -> Unit)? = null,
    ) {
        // Ignored while a run is in progress or waiting for finish(). Only the idle state starts a
        // new run.
        if (state != null) return

        wizardCompletion = onWizardUnionWorkflows

        // The requests run one after another: documents, then full info, then the chain. Each
        // starts only after the previous one answers.
        workflowDocumentsFetching.apply {
            assert(!isActive)
            fetch {
                // State becomes INFO only after fetch() returns, so this first callback accepts
                // null. The nested callbacks require INFO.
                assert(state == null || state == State.INFO)
                workflowFullInfoFetching.apply {
                    assert(!isActive)
                    fetchFullInfo { (_, workflow, profile) ->
                        assert(state == State.INFO)
                        persistenceRepository.resetUnionLife(profile?.handle)
                        assert(followingLink == null)
                        followingLink = workflow.followingLink
                        workflowChainFetching.apply {
                            assert(!isActive)
                            fetchChain { wizardWorkflowsChain ->
                                assert(state == State.INFO)
                                assert(chain == null)
                                chain = wizardWorkflowsChain
                                handleCompleting()
                            }
                        }
                    }
                }
            }
        }
        state = State.INFO
        updateProcessStep?.invoke(CombainStep.InfoFetching)
    }

    // Точка выхода наружу: в случае успешного завершения составного процесса
    fun finish() {
        if (state != State.READY) return
        // State is cleared before the callbacks so either of them can call complete() again.
        state = null
        wizardCompletion?.let { onWizardUnionWorkflows ->
            val wizardChain = chain ?: IDPointWorkflowsWithWizard()
            clearValues()
            onWizardUnionWorkflows(wizardChain)
        } ?: run {
            clearValues()
            updateProcessStep?.invoke(CombainStep.Finished())
        }
    }

    /** Аварийное завершение: прервать все на чем бы и где бы ни стояли */
    fun reset() {
        // The fetchers are cancelled but not closed, so the subprocess can be started again.
        state = null

        clearValues()

        workflowChainFetching.cancel()
        workflowDocumentsFetching.cancel()
        workflowFullInfoFetching.cancel()
    }

    // MARK: -
    // MARK: Внутренности

    // Вызывается при определении финального состояния
    private fun handleCompleting() {
        assert(state == State.INFO)

        // With a wizard callback, a followingLink is the main workflow and is reported as ready.
        // Without a link, the run finishes at once and the chain is handed over.
        wizardCompletion?.let { onWizardUnionWorkflows ->
            followingLink?.let {
                ready()
            } ?: run {
                state = State.READY
                finish()
            }
        } ?: run {
            // Without a callback, the next step is the first executable workflow after this handle
            // in the chain. It is null if nothing follows.
            val nextWorkflow = chain
                ?.workflows
                ?.let { unionWorkflows -> unionWorkflows.firstExecutableWorkflowAfter(workflowHandle) }
            ready(nextWorkflow = nextWorkflow)
        }
    }

    // Общий колбэк при успешном допзаполнении
    private fun ready(nextWorkflow: IDPointWorkflowWithUnion? = null) {
        assert(state == State.INFO)
        state = State.READY
        // With a wizard callback the raw followingLink is sent. Otherwise it is a deeplink to
        // nextWorkflow that carries followingLink, or null when nothing follows.
        val nextWorkflowLink =
            if (wizardCompletion != null) {
                followingLink
            } else if (nextWorkflow != null) {
                infrastructureRepository.workflowDeeplink(
                    workflowWithUnion = nextWorkflow,
                    followingLink = followingLink
                )
            } else {
                null
            }
        updateProcessStep?.invoke(
            CombainStep.Ready(
                successfully = false,
                command = nextWorkflowLink,
            )
        )
    }
}
