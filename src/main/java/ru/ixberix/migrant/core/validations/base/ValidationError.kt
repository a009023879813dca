/*
 * Marker type for validation failures, carried in lists by Error results.
 */
package ru.ixberix.migrant.core.validations.base

interface ValidationError
