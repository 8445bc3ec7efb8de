/*
 * Abstract base whose subclasses carry a mutable alreadyUsed flag that starts false.
 */
package obnovia.com.domain.entity.base

abstract class AlreadyUsedEntity {
    var alreadyUsed: Boolean = false
}
