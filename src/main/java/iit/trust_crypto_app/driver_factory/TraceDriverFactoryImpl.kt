/*
 * Creates a TraceDriver that sends each accepted message both to Android logcat, under the tag
 * "IDPoint", and to a LogFile named trace.txt in the given directory. The factory opens the log
 * file with a header line, a numeric limit and the queue controller. It then wraps the file and
 * writes one INFO line naming the app version, platform, system version and device before
 * returning it. The wrapper drops messages below INFO, stamps the rest with the current time, and
 * can zip the log files into a single archive.
 */
package iit.trust_crypto_app.driver_factory

import android.util.Log
import idpoint.impl_infrastructure.driver.TraceDriver
import idpoint.impl_infrastructure.driver.TraceDriverFactory
import iit.trust_crypto_app.TrustCryptoConfiguration
import iit.trust_crypto_app.getApplicationVersion
import iit.trust_crypto_app.getDeviceName
import iit.trust_crypto_app.getPlatformName
import iit.trust_crypto_app.getSystemVersion
import iit.trustlib.helper.getChild
import iit.trustlib.helper.logMessage
import iit.trustlib.helper.priority
import iit.trustlib.kotlin.LogLevel
import iit.trustlib.tool.QueueController
import iit.trusttool.LogFile
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Locale
import java.util.TimeZone
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Phone log driver factory implementation
 */
class TraceDriverFactoryImpl(private val configuration: TrustCryptoConfiguration) : TraceDriverFactory {
	/**
	 * Create Phone log driver
	 * @param traceFilesDirectory Directory in which the log files will be stored
	 * @param queueController Trace files operations queue controller
	 * @return Phone log driver
	 */
	override fun makeTraceDriver(traceFilesDirectory: File, queueController: QueueController): TraceDriver {
		// The third argument is 2048 * 1024 = 2,097,152.
		val traceFile = LogFile(
			traceFilesDirectory.getChild("trace.txt"), "\uD83D\uDCBE Log ${configuration.displayName} \uD83D\uDCBE\n",
			2048 * 1024, queueController
		)
		val inaugurationMessage =
			"\uD83D\uDCF1 ${configuration.displayName} ${TrustCryptoConfiguration.getApplicationVersion()} (${TrustCryptoConfiguration.getPlatformName()} ${TrustCryptoConfiguration.getSystemVersion()}, ${TrustCryptoConfiguration.getDeviceName()}) \uD83D\uDCF1"
		val result = LogFileWrapper(traceFile)
		// Written through the wrapper, so the startup line also goes to logcat and passes the
		// level check; INFO equals the minimum, so it is kept.
		result.write(LogLevel.INFO, inaugurationMessage)
		return result
	}

	@JvmInline
	private value class LogFileWrapper(private val logFile: LogFile) : TraceDriver, AutoCloseable by logFile {
		override fun write(level: LogLevel, message: String) {
			// Uses LogLevel ordering, so a level equal to INFO passes and any level ordered below
			// it returns before logcat or the file is touched.
			if (level < minimumLogLevel) return
			Log.println(level.priority, "IDPoint", message)
			// date is computed on each call from Instant.now(), giving an ISO-8601 UTC string.
			logFile.write(message.logMessage(level, date))
		}

		override fun archiveTraceFiles(archiveFile: File, completion: () -> Unit) =
			logFile.accessToFiles { files ->
				ZipOutputStream(BufferedOutputStream(FileOutputStream(archiveFile))).use { output ->
					for (file in files) {
						// Each entry is named only by the file's name, without its directory.
						val entry = ZipEntry(file.name)
						output.putNextEntry(entry)
						file.inputStream().use { it.copyTo(output) }
					}
				}
				// Called only after use has closed the zip stream, and skipped if any earlier step
				// throws.
				completion()
			}

		/** Current moment as an ISO-8601 string */
		private val date: String
			get() = Instant.now().toString()

		private companion object {
			// Built on first use, with millisecond precision, US locale and GMT time zone.
			val dateFormat: SimpleDateFormat by lazy {
				SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).also {
					it.timeZone = TimeZone.getTimeZone("GMT")
				}
			}
		}
	}

	/**
	 * Shared by every LogFileWrapper through the outer class.
	 */
	private companion object {
		val minimumLogLevel = LogLevel.INFO
	}
}
