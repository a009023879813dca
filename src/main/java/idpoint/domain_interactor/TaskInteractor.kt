package idpoint.domain_interactor

/**
 * Exclusively controlled execution of one or another sequential operation.
 * Closing the task cancels it.
 * */
interface TaskInteractor : AutoCloseable {
	/**
	 * The default close cancels, so closing through use stops an unfinished task.
	 */
	override fun close() {
		cancel()
	}

	val isActive: Boolean
	fun cancel()
}
