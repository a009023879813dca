/*
 * Stores a UserInterfaceSceneConfiguration in an Intent as a Serializable extra and reads it back,
 * using the typed getter on API 33 and above and a safe cast below it.
 */
package idpoint.impl_window.common.helper

import android.content.Intent
import android.os.Build

import idpoint.domain_presentation.common.UserInterfaceSceneConfiguration

import java.io.Serializable

private const val USER_INTERFACE_SCENE_CONFIGURATION_KEY = "USER_INTERFACE_SCENE_CONFIGURATION"

var Intent.userInterfaceSceneConfiguration: UserInterfaceSceneConfiguration?
    get() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(USER_INTERFACE_SCENE_CONFIGURATION_KEY) as? UserInterfaceSceneConfiguration
    } else {
        getSerializableExtra(USER_INTERFACE_SCENE_CONFIGURATION_KEY, UserInterfaceSceneConfiguration::class.java)
    }
    set(value) {
        // The cast selects the Serializable overload of putExtra; a null value is stored as null
        // and reads back as null.
        putExtra(USER_INTERFACE_SCENE_CONFIGURATION_KEY, value as Serializable?)
    }
