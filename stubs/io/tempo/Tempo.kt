// Stand-in for Tempo (a time-server client, not served here): now() answers the local backend's
// server clock (localbackend.ServerClock), the same one getServerUTCTime answers from.
package io.tempo

import android.content.Context
import localbackend.ServerClock

object Tempo {
    private var initialized = false

    @JvmStatic
    fun initialize(context: Context) {
        initialized = true
    }

    /** Milliseconds since the epoch, or null before initialize, as Tempo has no time then. */
    @JvmStatic
    fun now(): Long? = if (initialized) ServerClock.nowMillis() else null
}
