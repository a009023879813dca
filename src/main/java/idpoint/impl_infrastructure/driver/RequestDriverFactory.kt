/*
 * Builds the request drivers, each from an HTTP client, a connectivity tracker and a queue
 * controller. All but the Edo driver take a secure client typed by IDPointCertificate; the Edo
 * driver takes a plain HTTPClient. Callers pick the transport to pass in to match.
 */
package idpoint.impl_infrastructure.driver

import idpoint.domain.idpoint.IDPointCertificate
import iit.trustlib.tool.ConnectivityTracker
import iit.trustlib.tool.QueueController
import iit.trustlib.web.HTTPClient
import iit.trustlib.web.HTTPSecureClient

interface RequestDriverFactory {

	fun makeCertificateRegistrationDriver(
		client : HTTPSecureClient<IDPointCertificate>,
		connectivityTracker : ConnectivityTracker,
		queueController : QueueController
	) : CertificateRegistrationDriver

	fun makeCryptoTransportedRequestDriver(
		client : HTTPSecureClient<IDPointCertificate>,
		connectivityTracker : ConnectivityTracker,
		queueController : QueueController
	) : CryptoTransportedRequestDriver

	/**
	 * Returns a SecureTransportedRequestDriver, the same type that
	 * makeSecureTransportedRequestDriver returns, from the same inputs.
	 */
	fun makeCryptographyRegistrationDriver(
		client : HTTPSecureClient<IDPointCertificate>,
		connectivityTracker : ConnectivityTracker,
		queueController : QueueController
	) : SecureTransportedRequestDriver

	/**
	 * This is the only builder here that takes a plain client rather than a secure one.
	 */
	fun makeEdoRequestDriver(
		client : HTTPClient,
		connectivityTracker : ConnectivityTracker,
		queueController : QueueController
	) : EdoRequestDriver

	fun makeSecureTransportedRequestDriver(
		client : HTTPSecureClient<IDPointCertificate>,
		connectivityTracker : ConnectivityTracker,
		queueController : QueueController
	) : SecureTransportedRequestDriver
}
