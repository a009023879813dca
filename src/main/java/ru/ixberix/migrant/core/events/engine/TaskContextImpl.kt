/*
 * Plain holder that returns the TaskContext values given at construction.
 */
package ru.ixberix.migrant.core.events.engine

import android.content.Context

internal class TaskContextImpl(
    override val applicationContext: Context,
    override val currentRun: Int
) : TaskContext
