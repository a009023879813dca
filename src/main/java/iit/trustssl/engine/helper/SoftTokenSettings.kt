/*
 * Holds default INI-style settings text and the name of the file it goes in.
 */
package iit.trustssl.engine.helper

val softTokenSettingsDefaultContents = """
[Logging]
log_enabled=1
log_level=3
log_file_enabled=0
log_file_directory=
[Performance]
unsafe_handle_mode_enabled=0
precompute_enabled=1
precompute_level=0
precompute_supported_params=2001_A, 2012_512_A
"""

val softTokenSettingsFileName = "settings.ini"
