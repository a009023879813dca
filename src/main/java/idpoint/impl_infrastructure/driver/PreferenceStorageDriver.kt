/*
 * A PreferencesStorage under a driver name, built by its factory.
 */
package idpoint.impl_infrastructure.driver

import iit.trustlib.tool.PreferencesStorage

interface PreferenceStorageDriver : PreferencesStorage
