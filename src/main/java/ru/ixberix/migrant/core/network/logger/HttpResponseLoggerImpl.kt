/*
 * Builds a health report for each HTTP response that reached the network and passes it to
 * HealthCheckReporter. The generator comes from a HealthReportGenerator request tag, else from
 * @HealthReportConfig on the Retrofit method, else a shared default. When the method's HTTP
 * annotation gives a path, that path is added as the mp_origin_path parameter. Parsed method
 * metadata is cached per Method in a weak map shared by all instances.
 */
package ru.ixberix.migrant.core.network.logger

import java.lang.reflect.Method
import java.util.WeakHashMap
import javax.inject.Inject
import okhttp3.Response
import retrofit2.Invocation
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import ru.ixberix.migrant.core.network.error.ApiError
import ru.obvera.healthcheck.DefaultHealthReportGenerator
import ru.obvera.healthcheck.HealthCheckReporter
import ru.obvera.healthcheck.HealthReport
import ru.obvera.healthcheck.HealthReportConfig
import ru.obvera.healthcheck.HealthReportGenerator
import ru.obvera.healthcheck.api.HttpResponseLogger

class HttpResponseLoggerImpl @Inject constructor(
    private val healthCheckReporter: HealthCheckReporter
) : HttpResponseLogger {

    override fun log(response: Response, error: ApiError?) {
        // A response served only from cache has no networkResponse and is not reported.
        if (response.networkResponse == null) return

        // runCatching swallows any exception from the generator, the metadata lookup or the
        // reporter, so log does not throw to its caller.
        runCatching {
            val generator = getHealthReportGenerator(response) ?: defaultGenerator

            val createdReport: HealthReport = generator.createReport(response, error)
            val report = getMetaInfo(response)?.run {
                createdReport
                    .newBuilder()
                    .param(PARAM_ORIGIN_PATH, url)
                    .build()
            } ?: createdReport

            healthCheckReporter.report(report)
        }
    }

    /**
     * objectInstance is null when the configured generator class is not a Kotlin object, and log
     * then uses defaultGenerator.
     */
    private fun getHealthReportGenerator(response: Response): HealthReportGenerator? = response
        .request
        .tag(HealthReportGenerator::class.java)
        ?: getHealthReportConfig(response)
            ?.generator
            ?.objectInstance

    private fun getHealthReportConfig(response: Response): HealthReportConfig? = response
        .request
        .tag(Invocation::class.java)
        ?.method()
        ?.getAnnotation(HealthReportConfig::class.java)

    private fun getMetaInfo(response: Response): MethodMetaInfo? {
        val method = response.request.tag(Invocation::class.java)?.method() ?: return null

        // The lock is released before the reflection below, so two threads may build the same
        // entry, and the later write replaces the earlier one.
        synchronized(metaInfoCache) {
            if (metaInfoCache.containsKey(method)) return metaInfoCache[method]
        }

        // Only the annotation for the request's own verb is read. A blank or missing path returns
        // null without caching.
        val path = when (response.request.method) {
            "GET" -> method.getAnnotation(GET::class.java)?.value
            "PUT" -> method.getAnnotation(PUT::class.java)?.value
            "HEAD" -> method.getAnnotation(HEAD::class.java)?.value
            "POST" -> method.getAnnotation(POST::class.java)?.value
            "PATCH" -> method.getAnnotation(PATCH::class.java)?.value
            "DELETE" -> method.getAnnotation(DELETE::class.java)?.value
            else -> null
        }?.takeIf { it.isNotEmpty() } ?: return null

        // Each parameter with exactly one @Query adds its name. Names are sorted
        // case-insensitively and joined, so Page and id give "id,Page".
        val queryParams = method.parameterAnnotations
            .mapNotNull { parameterAnnotations ->
                parameterAnnotations
                    .filterIsInstance<Query>()
                    .singleOrNull()
                    ?.value
            }
            .sortedBy(String::lowercase)
            .joinToString(",")

        val meta = MethodMetaInfo(
            url = path.substringBefore('?').trim('/'),
            queryParams = queryParams
        )

        synchronized(metaInfoCache) { metaInfoCache[method] = meta }
        return meta
    }

    private data class MethodMetaInfo(val url: String, val queryParams: String)

    private companion object {
        const val PARAM_ORIGIN_PATH = "mp_origin_path"

        @JvmStatic
        private val defaultGenerator = DefaultHealthReportGenerator()

        @JvmStatic
        private val metaInfoCache = WeakHashMap<Method, MethodMetaInfo?>()
    }
}
