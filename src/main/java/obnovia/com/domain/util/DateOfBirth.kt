/*
 * Holds the day/month/year pattern used to parse date-of-birth input.
 */
package obnovia.com.domain.util

object DateOfBirth {
    /**
     * Parsed non-leniently, so 31/02/2000 is rejected.
     */
    const val DATE_FORMAT: String = "dd/MM/yyyy"
}
