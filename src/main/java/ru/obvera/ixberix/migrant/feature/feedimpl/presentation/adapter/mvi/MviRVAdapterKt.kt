package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.mvi
