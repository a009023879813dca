package ru.ixberix.migrant.core.network.di
