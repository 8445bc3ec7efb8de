/*
 * Computes days left in a validity period and their share of the period's full length.
 */
package com.obnovia.utils.functionalinterfaces

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import obnovia.com.domain.entity.base.ValidityEntity

// Validity dates are epoch seconds; 86400 is the number of seconds per day.
interface ValidityCalculator {

    fun totalDaysLeft(validityEntity: ValidityEntity): Long {
        // Truncated days plus one: 1.5 days before the end gives 2.
        return (validityEntity.dateValidityEnd - System.currentTimeMillis() / 1000) / 86400 + 1
    }

    fun percentageDaysLeft(validityEntity: ValidityEntity): BigDecimal {
        val totalDays = (validityEntity.dateValidityEnd - validityEntity.dateValidityStart) / 86400
        val totalDaysLeft = totalDaysLeft(validityEntity)

        // Within a day of the start, or for periods under a day, this gives 100; otherwise 1 day
        // left of 3 rounds up to 34.
        return if ((System.currentTimeMillis() / 1000 - validityEntity.dateValidityStart) / 86400 != 0L && totalDays != 0L) {
            BigDecimal.valueOf(totalDaysLeft.toDouble()).divide(BigDecimal.valueOf(totalDays.toDouble()), MathContext(2, RoundingMode.UP)).multiply(BigDecimal.valueOf(100))
        } else BigDecimal.valueOf(100)
    }
}
