/*
 * Builds the three remote file drivers over an HTTP file secure client typed by
 * IDPointCertificate. Each one needs a connectivity tracker and a queue controller. The two
 * download drivers also take a file dispatcher and a temp file dispatcher, while the upload driver
 * takes neither.
 */
package idpoint.impl_infrastructure.driver

import idpoint.domain.idpoint.IDPointCertificate
import iit.trustlib.tool.ConnectivityTracker
import iit.trustlib.tool.FileDispatcher
import iit.trustlib.tool.QueueController
import iit.trustlib.tool.TempFileDispatcher
import iit.trustlib.web.HTTPFileSecureClient

interface RemoteFileDriverFactory {

	/**
	 * Takes the same inputs as the secure download builder and differs only in the gateway it
	 * returns.
	 */
	fun makeFileCryptoDownloadDriver(
		client : HTTPFileSecureClient<IDPointCertificate>,
		connectivityTracker : ConnectivityTracker,
		fileDispatcher : FileDispatcher,
		queueController : QueueController,
		tempFileDispatcher : TempFileDispatcher
	) : FileCryptoDownloadDriver

	/**
	 * Only the client, the connectivity tracker and the queue controller are needed here.
	 */
	fun makeFileCryptoUploadDriver(
		client : HTTPFileSecureClient<IDPointCertificate>,
		connectivityTracker : ConnectivityTracker,
		queueController : QueueController,
	) : FileCryptoUploadDriver

	fun makeFileSecureDownloadDriver(
		client : HTTPFileSecureClient<IDPointCertificate>,
		connectivityTracker : ConnectivityTracker,
		fileDispatcher : FileDispatcher,
		queueController : QueueController,
		tempFileDispatcher : TempFileDispatcher
	) : FileSecureDownloadDriver
}
