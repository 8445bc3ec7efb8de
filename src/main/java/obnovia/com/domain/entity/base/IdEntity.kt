/*
 * Contract for entities that expose a non-null string identifier.
 */
package obnovia.com.domain.entity.base

interface IdEntity {
    val id: String
}
