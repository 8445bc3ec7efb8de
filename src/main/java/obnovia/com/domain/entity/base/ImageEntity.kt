/*
 * Gives non-null images built from nullable subclass data. The localized image is used only when
 * it is present and fully configured; otherwise all three slots repeat the unlocalized image.
 */
package obnovia.com.domain.entity.base

import obnovia.com.domain.entity.Image
import obnovia.com.domain.entity.LocalizedImage

abstract class ImageEntity : ValidityEntity() {
    internal abstract val rawLocalizedImage: LocalizedImage?
    internal abstract val rawUnlocalizedImage: Image?

    val localizedImage: LocalizedImage
        get() = rawLocalizedImage.let {
            // The check `!= false` is true for both null and true, so a missing image falls back
            // just like an incomplete one.
            if (it?.isNotFullyConfigured() != false) {
                LocalizedImage(unlocalizedImage, unlocalizedImage, unlocalizedImage)
            } else {
                it
            }
        }

    val unlocalizedImage get() = rawUnlocalizedImage ?: Image("", "")
}
