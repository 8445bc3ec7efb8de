// Part of the local backend stand-in (Cloud Functions and the server's triggers can't be had
// here): the server's clock is this machine's clock plus an offset, default 0, set by the system
// property "localbackend.serverTimeOffsetMillis" or by assigning offsetMillis. The Cloud Functions
// stand-in (getServerUTCTime) and the Tempo stand-in read it.
package localbackend

import java.time.Instant

object ServerClock {
    var offsetMillis: Long = System.getProperty("localbackend.serverTimeOffsetMillis")?.toLongOrNull() ?: 0L

    fun nowMillis(): Long = System.currentTimeMillis() + offsetMillis

    fun now(): Instant = Instant.ofEpochMilli(nowMillis())
}
