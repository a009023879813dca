/*
 * Fixed link path strings for the feed: a vehicle-chat prefix and an education link.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList

const val VEHICLE_CHAT_PREFIX = "vehicle/chat"

const val FEED_EDUCATION_LINK = "profile/education"
