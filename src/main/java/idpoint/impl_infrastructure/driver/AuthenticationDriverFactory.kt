/*
 * Builds an authentication driver from a caller-supplied secure web-socket client, typed by
 * IDPointCertificate, and a queue controller.
 */
package idpoint.impl_infrastructure.driver

import idpoint.domain.idpoint.IDPointCertificate
import iit.trustlib.tool.QueueController
import iit.trustlib.web.WebSocketSecureClient

interface AuthenticationDriverFactory {

	/**
	 * Always returns a driver, never null.
	 */
	fun makeAuthenticationDriver(
		authenticationClient : WebSocketSecureClient<IDPointCertificate>,
		queueController : QueueController
	) : AuthenticationDriver
}
