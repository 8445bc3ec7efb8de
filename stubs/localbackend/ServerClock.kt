// Part of the local backend stand-in (Cloud Functions and the server's triggers can't be had
// here): the server's clock is this machine's clock plus an offset, default 0, set by the system
// property "localbackend.serverTimeOffsetMillis" or by assigning offsetMillis. The Cloud Functions
// stand-in (getServerUTCTime) and the Tempo stand-in read it.
package localbackend

import java.time.Instant
import java.time.ZoneId

object ServerClock {
    var offsetMillis: Long = System.getProperty("localbackend.serverTimeOffsetMillis")?.toLongOrNull() ?: 0L

    fun nowMillis(): Long = System.currentTimeMillis() + offsetMillis

    fun now(): Instant = Instant.ofEpochMilli(nowMillis())

    /** The end of the server's day (midnight in Europe/Zurich) that [time] falls in, in epoch seconds. */
    fun endOfDaySeconds(time: Instant): Long {
        val zone = ZoneId.of("Europe/Zurich")
        return time.atZone(zone).toLocalDate().plusDays(1).atStartOfDay(zone).toEpochSecond()
    }
}
