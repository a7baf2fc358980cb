package ly.img.android.pesdk.annotations

/** Marks the enum that lists a settings model's events. */
annotation class StateEvents
