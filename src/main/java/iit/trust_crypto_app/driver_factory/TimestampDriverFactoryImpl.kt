package iit.trust_crypto_app.driver_factory

import android.content.Context
import idpoint.impl_infrastructure.driver.TimestampDriver
import idpoint.impl_infrastructure.driver.TimestampDriverFactory
import iit.trustlib.tool.TimeDispatcher
import iit.trusttool.TimeDispatcherImpl

/**
 * Implementation of factory for timestamp driver for phone
 */
class TimestampDriverFactoryImpl(val context: Context) : TimestampDriverFactory {
	/**
	 * Create timestamp driver for phone
	 * @return Phone timestamp driver
	 */
	override fun makeTimestampDriver(): TimestampDriver {
		// Each call creates a new dispatcher, so drivers never share one.
		val dispatcher = TimeDispatcherImpl(context)
		return TimeDispatcherWrapper(dispatcher)
	}

	/**
	 * Every TimeDispatcher member forwards to the wrapped dispatcher.
	 */
	@JvmInline
	private value class TimeDispatcherWrapper(private val timeDispatcher: TimeDispatcher) : TimestampDriver,
		TimeDispatcher by timeDispatcher
}
