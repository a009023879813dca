/*
 * Loads data lazily into a shared state flow of DataHolder values. The first subscription starts
 * loading when the data is marked dirty. Each chunk from the DataLoader becomes a loading or ready
 * state. A watcher cancels the load when no subscribers remain, and requestUpdate and invalidate
 * mark the data dirty.
 */
package ru.ixberix.migrant.utils.data

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.update
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.utils.JobHolder

open class DataProducer<TData : Any>(
    scope: CoroutineScope,
    private val dataLoader: DataLoader<TData>,
    private val dataState: MutableStateFlow<DataHolder<TData>> = createDataState()
) : DataSource<TData> {

    /**
     * Starts true so the first subscriber triggers a load; only a final chunk sets it to false.
     */
    private val isDirty = AtomicBoolean(true)

    private val loadDataJob = JobHolder.jobHolder(scope, "DataProducer.loadData") {
        logger.info { "loading" }
        dataState.update { it.toLoading() }
        // Watches the subscriber count in a child job so loading stops once nobody collects; it is
        // cancelled afterwards so the load job can complete.
        val controlJob = launch {
            dataState.subscriptionCount.collect { count ->
                logger.info { "[${this} / ${this@DataProducer}] count = $count" }
                if (count == 0) {
                    // No more subscribers, so we can abort immediately
                    this@jobHolder.cancel()
                }
            }
        }
        // Stream loading results from a dataLoader
        dataLoader
            .loadData()
            .catch { e: Throwable ->
                logger.info { "error: ${e.message}" }
                // A failing loader ends in an error state while isDirty stays true, so a later
                // subscription loads again.
                dataState.update { it.toError(e) }
            }
            .collect { chunk ->
                logger.info { "data chunk: isFinal = ${chunk.isFinal}" }
                if (chunk.isFinal) {
                    dataState.update { it.toReady(chunk.data, chunk.metaInfo, true) }
                    // Cleared only here, so a load cut short by cancellation leaves the data
                    // dirty.
                    isDirty.set(false)
                } else {
                    dataState.update { it.toLoading(chunk.data, chunk.metaInfo, true) }
                }
                // Lets cancellation from the watcher take effect between chunks.
                yield()
            }
        controlJob.cancel()
    }

    private val hasSubscriptions
        get() = dataState.subscriptionCount.value > 0

    override fun requestUpdate() {
        isDirty.set(true)
        // With no subscribers only the dirty mark is set, and the next subscription starts the
        // load.
        if (hasSubscriptions) {
            loadDataJob.restart()
        }
    }

    protected fun requestUpdate(condition: (DataHolder<TData>) -> Boolean) {
        if (condition(dataState.value)) {
            requestUpdate()
        }
    }

    override suspend fun collect(collector: FlowCollector<DataHolder<TData>>) {
        dataState
            .onSubscription {
                // Extra subscribers share a running load instead of starting another one.
                if (isDirty.get() && !loadDataJob.isActive()) {
                    loadDataJob.start()
                }
            }
            .collect(collector)
    }

    private companion object {
        val logger = logging("DataProducer")

        fun <T : Any> createDataState(): MutableStateFlow<DataHolder<T>> {
            return MutableStateFlow<DataHolder<T>>(DataHolder.Loading())
        }
    }

    override fun invalidate() {
        logger.info { "invalidate" }
        loadDataJob.cancel()
        // Resets to an empty loading state so subscribers stop seeing the old data.
        dataState.value = DataHolder.loading()
        requestUpdate()
    }
}
