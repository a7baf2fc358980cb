package ly.img.android.pesdk.utils

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    /** Posts the runnable to the main looper. */
    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        // This always posts, even from the main thread, so the runnable runs later and never
        // inline.
        Handler(Looper.getMainLooper()).post(runnable)
    }

    interface MainThreadRunnable : Runnable
}
