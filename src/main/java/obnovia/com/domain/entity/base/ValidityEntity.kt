/*
 * Decides whether an entity falls inside its validity window, with start and end given in seconds.
 */
package obnovia.com.domain.entity.base

abstract class ValidityEntity : AlreadyUsedEntity(), IdEntity {
    abstract val dateValidityStart: Long
    abstract val dateValidityEnd: Long

    val isValid: Boolean
        get() {
            val currentTime = System.currentTimeMillis()
            // Bounds are in seconds, so both are multiplied by 1000 to compare with the
            // millisecond clock. Both ends are inclusive.
            return dateValidityEnd * 1000L >= currentTime &&
                    dateValidityStart * 1000L <= currentTime
        }
}
