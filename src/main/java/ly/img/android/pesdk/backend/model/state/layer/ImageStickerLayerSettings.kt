package ly.img.android.pesdk.backend.model.state.layer

import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings.ValueImp

/** An image sticker layer: its tint (solid) and ink (colorize) colours and its opacity are saved values. */
class ImageStickerLayerSettings : LayerListSettings.LayerSettings() {
    /**
     * Snapshots are matched by position, so the declaration order of saved values must stay as it
     * is. Opacity is saved but fires no event when set.
     */
    var stickerSolidColor by ValueImp(this, 0, Int::class.java, RevertStrategy.PRIMITIVE, true, arrayOf("ImageStickerLayerSettings.SOLID_COLOR"))
    var stickerColorizeColor by ValueImp(this, 0, Int::class.java, RevertStrategy.PRIMITIVE, true, arrayOf("ImageStickerLayerSettings.COLORIZE_COLOR"))
    var opacity by ValueImp(this, 1f, Float::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>())

    /** The solid colour, as the tint panel reads it. */
    val tintColor get() = stickerSolidColor

    /** The colorize colour, as the ink panel reads it. */
    val inkColor get() = stickerColorizeColor
}
