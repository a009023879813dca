/*
 * Log tag string used for health-check reporting messages.
 */
package ru.obvera.healthcheck.internal

const val TAG = "HealthCheckReporter"
