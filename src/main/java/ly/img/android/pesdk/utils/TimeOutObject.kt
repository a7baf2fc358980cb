package ly.img.android.pesdk.utils

import android.os.Handler
import android.os.Looper

/**
 * One pending timer: each setTimeOut moves it later, and when it runs out, on the main thread, the
 * callback gets the object of the last call, once.
 */
class TimeOutObject<T> : Runnable {
    private val handler = Handler(Looper.getMainLooper())
    private var callback: Callback<T>? = null
    private var target: T? = null

    fun setCallback(callback: Callback<T>) = apply { this.callback = callback }

    @Synchronized
    fun setTimeOut(millis: Int, target: T) {
        this.target = target
        // Removing first keeps a single run pending. With 30 ms delays, calls at 0 and 20 ms give
        // one run, at 50 ms.
        handler.removeCallbacks(this)
        handler.postDelayed(this, millis.toLong())
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() = callback!!.onTimeOut(target as T)

    interface Callback<T> {
        fun onTimeOut(target: T)
    }
}
