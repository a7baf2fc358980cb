package ly.img.android.pesdk.backend.decoder

import java.io.Serializable

/** An image given by its drawable resource. */
data class ImageSource(val resourceId: Int) : Serializable {
    companion object {
        /**
         * JvmStatic lets Java callers write ImageSource.create without going through Companion.
         */
        @JvmStatic
        fun create(resourceId: Int) = ImageSource(resourceId)
    }
}
