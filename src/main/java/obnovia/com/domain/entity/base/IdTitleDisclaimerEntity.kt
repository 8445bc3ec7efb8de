/*
 * Turns the nullable raw id, title and disclaimer that subclasses supply into non-null values. A
 * null id becomes an empty string, and a null title or disclaimer becomes a LocalizedString with
 * three empty parts.
 */
package obnovia.com.domain.entity.base

import obnovia.com.domain.entity.LocalizedString

abstract class IdTitleDisclaimerEntity : ImageEntity() {
    internal abstract val rawId: String?
    internal abstract val rawTitle: LocalizedString?
    internal abstract val rawDisclaimer: LocalizedString?

    override val id: String
        get() = rawId ?: ""

    val title: LocalizedString
        get() = rawTitle ?: LocalizedString("", "", "")

    val disclaimer: LocalizedString
        get() = rawDisclaimer ?: LocalizedString("", "", "")
}
