package ru.obvera.ixberix.migrant.feature.feedimpl.mapper
