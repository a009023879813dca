/*
 * A typed flow interface that fixes GuEventsFlow to UserEvent for injection.
 */
package ru.ixberix.migrant.data.events

import ru.ixberix.migrant.core.events.engine.GuEventsFlow

interface UserEventsFlow : GuEventsFlow<UserEvent>
