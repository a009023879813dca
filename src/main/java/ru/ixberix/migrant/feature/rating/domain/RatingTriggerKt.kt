package ru.ixberix.migrant.feature.rating.domain
