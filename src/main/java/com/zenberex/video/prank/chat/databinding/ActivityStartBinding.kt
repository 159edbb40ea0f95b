package com.zenberex.video.prank.chat.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import com.zenberex.video.prank.chat.R

/** What data binding generates for activity_start: its root and the views the screen uses. */
class ActivityStartBinding(root: View) : ViewDataBinding(root) {
    val startButton: Button = root.findViewById(R.id.start_button)
    val adaptiveBanner: FrameLayout = root.findViewById(R.id.adaptive_banner)
    val facebookNativeContainer: FrameLayout = root.findViewById(R.id.facebook_native_container)
}
