package ru.ixberix.migrant.utils.data
