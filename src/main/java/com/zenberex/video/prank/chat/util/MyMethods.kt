/*
 * Keeps a counter in the private "PREF" preferences under "interstitial": save advances it and get
 * reads it, with 0 when unset.
 */
package com.zenberex.video.prank.chat.util

import android.content.Context

class MyMethods {
    companion object {
        // Counts up towards the given click count, then starts again at zero.
        fun save(context: Context, click: Int) {
            val preferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE)
            // With click 3 the value goes 0, 1, 2, 3, then 0; a stored value above click also
            // resets to 0.
            if (click != get(context)) {
                if (get(context) <= click) {
                    preferences.edit().putInt("interstitial", get(context)+1).apply()
                } else {
                    preferences.edit().putInt("interstitial", 0).apply()
                }
            } else {
                preferences.edit().putInt("interstitial", 0).apply()
            }
        }

        fun get(context: Context): Int {
            val preferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE)
            return preferences.getInt("interstitial", 0)
        }
    }
}
