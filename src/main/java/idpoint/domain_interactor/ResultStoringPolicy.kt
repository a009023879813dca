package idpoint.domain_interactor

/**
 * Defines the way how interactor's result should be processed (stored or not).
 * */
interface ResultStoringPolicy {
	/** Whether the task result is stored ephemerally rather than persistently. */
	var isEphemeralResultStoring: Boolean
}
