/*
 * Bundles three INI-style configuration texts into one public map from file name to contents.
 */
package iit.trustssl.engine.helper

private val uprngConfigContents = """
# UPRNG configuration file

[logger]
# Log level (according to syslog):
# none:  disable logging
# debug: LOG_DEBUG
# info:  LOG_INFO
# warn:  LOG_WARNING (default)
# error: LOG_ERR
level = warn

[service]
# Limit for the maximum nubmer of opened file descriptor (RLIMIT_NOFILE).
rlimit_nofile=8196
"""

private val uprnghwConfigContents = """
# UPRNG hardware configuration file

[ccitt]
path = :Internal:
level = 3

[mouse_import]
path = :Internal:
level = 10
"""

private val uprngprConfigContents = """
# UPRNG protected configuration file

[limits]
max_normative_stat = 5
start_collect_entropy = 512
max_block = 4096
max_drv_entropy_pool = 20
max_one_note = 29000000
max_one_use = 31622400
max_proc_count = 128
stop_collect_entropy = 1024
max_stat = 5
max_time_integrity = 1814400
pclass = 2
self_test_period = 600
start_time_integrity = 1810800
max_collect_entropy = 4194304
hash512_v_1_0 = D0F13B22455ABC74C306AE4629CC329B
"""

/**
 * Each value starts with a newline, because the raw triple-quoted strings are not trimmed. Any
 * lookup that misses a key yields null.
 */
val uprngConfig = mapOf(
    "uprng.ini" to uprngConfigContents, 
    "uprnghw.ini" to uprnghwConfigContents, 
    "uprngpr.ini" to uprngprConfigContents
)
