package ly.img.android.pesdk.backend.model.config

import java.io.Serializable

/** A colour as an ARGB int. */
data class ColorAsset(val value: Int) : Serializable
