/*
 * Converts an object into a generic map by turning it into JSON values through a Moshi adapter for
 * the given class.
 */
package obnovia.com.domain.entity.base

import com.squareup.moshi.Moshi

abstract class Mappable<T> {
    @Transient
    private val moshi = Moshi.Builder()
        .build()

    protected fun toMap(obj: T, objectClass: Class<T>): Map<*, *> {
        return moshi.adapter(objectClass).toJsonValue(obj) as Map<*, *>
    }

    abstract fun toMap(): Map<*, *>
}
