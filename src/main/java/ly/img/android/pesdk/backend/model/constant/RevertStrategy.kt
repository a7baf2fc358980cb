package ly.img.android.pesdk.backend.model.constant

/** How a saved value is put back: PRIMITIVE puts it back as it is. */
enum class RevertStrategy { PRIMITIVE }
