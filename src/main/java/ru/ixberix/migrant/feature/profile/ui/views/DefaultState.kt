package ru.ixberix.migrant.feature.profile.ui.views

/**
 * Дефолтное состояние
 * */
object DefaultState : ChangeContactInfoViewState()
