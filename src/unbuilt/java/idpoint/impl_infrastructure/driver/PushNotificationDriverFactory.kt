package idpoint.impl_infrastructure.driver

import iit.trustlib.tool.QueueController

interface PushNotificationDriverFactory {

	/**
	 * The result is nullable, so callers must handle having no push notification driver.
	 */
	fun makePushNotificationDriver(
		queueController : QueueController
	) : PushNotificationDriver?
}
