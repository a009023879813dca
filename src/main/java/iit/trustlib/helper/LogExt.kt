/*
 * Maps each LogLevel to an android.util.Log priority, with FATAL mapped to ASSERT, the highest
 * one.
 */
package iit.trustlib.helper

import android.util.Log
import iit.trustlib.kotlin.LogLevel

internal val LogLevel.priority: Int
   get() = when (this) {
      LogLevel.DEBUG -> Log.DEBUG
      LogLevel.INFO -> Log.INFO
      LogLevel.WARNING -> Log.WARN
      LogLevel.ERROR -> Log.ERROR
      LogLevel.FATAL -> Log.ASSERT
   }
