package idpoint.impl_infrastructure.driver

import iit.trustlib.tool.QueueController

interface PushNotificationDriverFactory {

	/**
	 * Always returns a push notification driver.
	 */
	fun makePushNotificationDriver(
		queueController : QueueController
	) : PushNotificationDriver
}
