/*
 * The closed set of states that ChangeContactInfoView.setState can render.
 */
package ru.ixberix.migrant.feature.profile.ui.views

sealed class ChangeContactInfoViewState
