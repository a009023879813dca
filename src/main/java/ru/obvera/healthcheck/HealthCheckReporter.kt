/*
 * Receives finished health reports; implementations decide where each one goes.
 */
package ru.obvera.healthcheck

interface HealthCheckReporter {
	fun report(healthReport: HealthReport)
}
