package idpoint.domain_interactor

/**
 * Defines the way how interactor's hosting task should process errors during execution.
 * */
interface ErrorHandlingPolicy {
	/** Whether errors are handled silently, without notifications. */
	var isSilentErrorHandling: Boolean
}
