package com.zenberex.video.prank.chat.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.zenberex.video.prank.chat.R

/** What data binding generates for activity_continue: its root and the views the screen uses. */
class ActivityContinueBinding(root: View) : ViewDataBinding(root) {
    val displayDuration: TextView = root.findViewById(R.id.display_duration)
    val continueButton: Button = root.findViewById(R.id.continue_button)
    val adaptiveBanner: FrameLayout = root.findViewById(R.id.adaptive_banner)
    val facebookNativeContainer: FrameLayout = root.findViewById(R.id.facebook_native_container)
}
