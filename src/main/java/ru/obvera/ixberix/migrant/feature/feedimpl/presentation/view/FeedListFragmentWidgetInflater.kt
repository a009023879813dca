package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.ixberix.migrant.feature.feedimpl.databinding.FragmentFeedListWidgetBinding

/**
 * Inflates the widget's view binding via [FragmentFeedListWidgetBinding.inflate].
 */
internal object FeedListFragmentWidgetInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentFeedListWidgetBinding> by FragmentFeedListWidgetBinding::inflate
