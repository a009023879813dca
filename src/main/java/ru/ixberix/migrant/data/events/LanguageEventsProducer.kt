/*
 * A typed producer interface that fixes GuEventsProducer to LanguageEvent for injection.
 */
package ru.ixberix.migrant.data.events

import ru.ixberix.migrant.core.events.engine.GuEventsProducer

interface LanguageEventsProducer : GuEventsProducer<LanguageEvent>
