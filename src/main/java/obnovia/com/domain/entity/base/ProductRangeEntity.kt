/*
 * Adds a product range, which falls back to three empty strings when null, and a mutable
 * originalId.
 */
package obnovia.com.domain.entity.base

import obnovia.com.domain.entity.LocalizedString

abstract class ProductRangeEntity : IdTitleDisclaimerEntity() {
    internal abstract val rawProductRange: LocalizedString?
    abstract var originalId: String?

    val productRange: LocalizedString
        get() = rawProductRange ?: LocalizedString("", "", "")
}
