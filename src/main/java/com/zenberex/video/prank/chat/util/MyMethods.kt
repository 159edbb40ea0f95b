package com.zenberex.video.prank.chat.util

import android.content.Context

class MyMethods {
    companion object {
        // Counts up towards the given click count, then starts again at zero.
        fun save(context: Context, click: Int) {
            val editor = context.getSharedPreferences("PREF", Context.MODE_PRIVATE)
            // With click 3, successive calls from zero store 1, 2, 3, then 0, so one cycle takes
            // click+1 calls.
            if (click != get(context)) {
                if (get(context) <= click) {
                    editor.edit().putInt("interstitial", get(context)+1).apply()
                } else {
                    // Reached when click is below the stored value; a negative click keeps the
                    // count at zero.
                    editor.edit().putInt("interstitial", 0).apply()
                }
            } else {
                editor.edit().putInt("interstitial", 0).apply()
            }
        }

        fun get(context: Context): Int {
            val save = context.getSharedPreferences("PREF", Context.MODE_PRIVATE)
            return  save.getInt("interstitial", 0)
        }
    }
}
