package idpoint.domain_presentation.common

/**
 * Common interface of user interface scene.
 */
interface UserInterfaceScene {

    /**
     * Handler called when opened entities change.
     */
    var openedEntitiesChangedHandler: ((entities: List<Entity>) -> Unit)?

    /**
     * Close contractor with specified identifier.
     *
     * @param contractorId Contractor identifier.
     */
    fun closeContractorEntity(contractorId: String)

    /**
     * Close union with specified union handle.
     *
     * @param unionHandle Union handle.
     */
    fun closeUnionEntity(unionHandle: Int)

    /**
     * Close workflow.
     *
     * @param workflow Workflow definition.
     */
    fun closeWorkflowEntity(workflow: WorkflowDefinition)

    /**
     * Open entities.
     *
     * @param entities Entities.
     */
    fun openEntities(entities: List<Entity>)

    /**
     * Present entry.
     *
     * @param entryPresenter Entry presenter; null dismisses the presented entry.
     */
    fun presentEntry(entryPresenter: EntryPresenter?)

    /**
     * Show ring.
     */
    fun showRing(show: Boolean = true)

    /**
     * Switch to configuration.
     *
     * @param configuration Configuration.
     */
    fun switchToConfiguration(configuration: UserInterfaceSceneConfiguration)

    /**
     * Update opened entity with specified value.
     *
     * @param entity Entity.
     */
    fun updateEntity(entity: Entity)
}
