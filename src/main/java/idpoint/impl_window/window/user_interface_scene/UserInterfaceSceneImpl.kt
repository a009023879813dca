/*
 * Buffers scene calls until the UI attaches its handlers. Each UserInterfaceScene method wraps its
 * arguments in a command and passes it to the matching handler, or stores it when that handler is
 * null. Setting a handler replays what was stored and then clears it. Configuration, ring
 * visibility and entry each keep only the latest pending value, so a later call overwrites an
 * earlier one. Entity commands queue in call order. openedEntitiesChangedHandler is only stored
 * here and never invoked.
 */
package idpoint.impl_window.window.user_interface_scene

import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.EntryPresenter
import idpoint.domain_presentation.common.UserInterfaceScene
import idpoint.domain_presentation.common.UserInterfaceSceneConfiguration
import idpoint.domain_presentation.common.WorkflowDefinition

class UserInterfaceSceneImpl : UserInterfaceScene {

    /**
     * A non-null handler runs at once with any deferred configuration, and that value is then
     * cleared; setting null leaves the value pending.
     */
    var switchToConfigurationHandler: ((UserInterfaceSceneConfiguration) -> Unit)? = null
        set(value) {
            field = value
            deferredSwitchToConfiguration?.let { userInterfaceSceneConfiguration ->
                if (value != null) {
                    value.invoke(userInterfaceSceneConfiguration)
                    deferredSwitchToConfiguration = null
                }
            }
        }

    var showRingHandler: ((Boolean) -> Unit)? = null
        set(value) {
            field = value
            deferredShowRing?.let { isVisible ->
                if (value != null) {
                    value.invoke(isVisible)
                    deferredShowRing = null
                }
            }
        }

    var entryCommandHandler: ((EntryCommand) -> Unit)? = null
        set(value) {
            field = value
            deferredEntryCommand?.let { entryCommand ->
                if (value != null) {
                    value.invoke(entryCommand)
                    deferredEntryCommand = null
                }
            }
        }


    /**
     * The queue is copied and cleared before replay, so commands run in call order and are not run
     * a second time by a later handler.
     */
    var entityCommandHandler: ((EntityCommand) -> Unit)? = null
        set(value) {
            field = value
            if (value == null) return
            deferredEntityCommands.toList().let { entityCommands ->
                deferredEntityCommands.clear()
                entityCommands.forEach { entityCommand ->
                    value.invoke(entityCommand)
                }
            }
        }

    override var openedEntitiesChangedHandler: ((List<Entity>) -> Unit)? = null

    /**
     * Two calls made before the handler is set leave only the second configuration to replay.
     */
    override fun switchToConfiguration(userInterfaceSceneConfiguration: UserInterfaceSceneConfiguration) {
        switchToConfigurationHandler?.invoke(userInterfaceSceneConfiguration)
            ?: run {
                deferredSwitchToConfiguration = userInterfaceSceneConfiguration
            }
    }

    override fun showRing(show: Boolean) {
        showRingHandler?.invoke(show)
            ?: run {
                deferredShowRing = show
            }
    }

    /**
     * A null presenter becomes DismissEntry, so a dismiss made after a pending present replaces
     * it, and the handler sees only the final state.
     */
    override fun presentEntry(entryPresenter: EntryPresenter?) {
        val resultEntryCommand = if (entryPresenter != null) {
            EntryCommand.PresentEntry(entryPresenter = entryPresenter)
        } else {
            EntryCommand.DismissEntry
        }

        entryCommandHandler?.invoke(resultEntryCommand)
            ?: run {
                deferredEntryCommand = resultEntryCommand
            }
    }

    override fun openEntities(entities: List<Entity>) {
        // invoke returns Unit, which is non-null, so the run block executes only when the handler
        // itself is null.
        entityCommandHandler?.invoke(EntityCommand.OpenEntities(entities = entities))
            ?: run {
                deferredEntityCommands.add(EntityCommand.OpenEntities(entities = entities))
            }
    }

    override fun updateEntity(entity: Entity) {
        entityCommandHandler?.invoke(EntityCommand.UpdateEntity(entity = entity))
            ?: run {
                deferredEntityCommands.add(EntityCommand.UpdateEntity(entity = entity))
            }
    }

    override fun closeContractorEntity(contractorId: String) {
        entityCommandHandler?.invoke(EntityCommand.CloseContractor(contractorId = contractorId))
            ?: run {
                deferredEntityCommands.add(EntityCommand.CloseContractor(contractorId = contractorId))
            }
    }

    override fun closeUnionEntity(unionHandle: Int) {
        entityCommandHandler?.invoke(EntityCommand.CloseUnion(unionHandle = unionHandle))
            ?: run {
                deferredEntityCommands.add(EntityCommand.CloseUnion(unionHandle = unionHandle))
            }
    }

    override fun closeWorkflowEntity(workflow: WorkflowDefinition) {
        entityCommandHandler?.invoke(EntityCommand.CloseWorkflow(workflow = workflow))
            ?: run {
                deferredEntityCommands.add(EntityCommand.CloseWorkflow(workflow = workflow))
            }
    }


    /**
     * Not sealed, unlike EntityCommand, so a when expression over it needs an else branch.
     */
    interface EntryCommand {
        data object DismissEntry : EntryCommand

        @JvmInline
        value class PresentEntry(val entryPresenter: EntryPresenter) : EntryCommand
    }

    /**
     * Sealed, so a handler can match every entity command in an exhaustive when.
     */
    sealed interface EntityCommand {
        @JvmInline
        value class OpenEntities(val entities: List<Entity>) : EntityCommand

        @JvmInline
        value class UpdateEntity(val entity: Entity) : EntityCommand

        @JvmInline
        value class CloseContractor(val contractorId: String) : EntityCommand

        @JvmInline
        value class CloseUnion(val unionHandle: Int) : EntityCommand

        @JvmInline
        value class CloseWorkflow(val workflow: WorkflowDefinition) : EntityCommand
    }

    // Calls made before a handler is attached are kept here and replayed once it is set.
    private var deferredEntryCommand: EntryCommand? = null
    private var deferredShowRing: Boolean? = null
    private var deferredSwitchToConfiguration: UserInterfaceSceneConfiguration? = null
    /**
     * Unlike the single-value fields, this list grows with each call made before the entity
     * handler is attached. For example, open, update and then close replay as three commands.
     */
    private val deferredEntityCommands = mutableListOf<EntityCommand>()
}
