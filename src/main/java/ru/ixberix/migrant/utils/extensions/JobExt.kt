/*
 * Reports whether a possibly null Job is still active, treating null as false.
 */
package ru.ixberix.migrant.utils.extensions

import kotlinx.coroutines.Job

val Job?.inProgress: Boolean get() = this?.isActive == true
