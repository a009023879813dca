package ru.ixberix.migrant.core.events.engine
