package ru.ixberix.migrant.core.events.engine

/**
 * Event interface
 */
interface GuEvent
