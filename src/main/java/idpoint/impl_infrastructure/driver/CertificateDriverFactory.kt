package idpoint.impl_infrastructure.driver

import iit.trustlib.tool.ConnectivityTracker
import iit.trustlib.tool.ProcessTracker
import iit.trustlib.tool.QueueController
import iit.trustlib.tool.TempFileDispatcher
import iit.trustssl.X509DispatcherAccess

interface CertificateDriverFactory {

	/**
	 * Needs connectivity, process, queue, temp-file and X509 dispatcher access, and returns a
	 * non-null driver.
	 */
	fun makeCertificateDriver(
		connectivityTracker : ConnectivityTracker,
		processTracker : ProcessTracker,
		queueController : QueueController,
		tempFileDispatcher : TempFileDispatcher,
		x509DispatcherAccess : X509DispatcherAccess
	) : CertificateDriver
}
