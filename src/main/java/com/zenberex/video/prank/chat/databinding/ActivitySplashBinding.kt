package com.zenberex.video.prank.chat.databinding

import android.view.View
import android.widget.ProgressBar
import androidx.databinding.ViewDataBinding
import com.zenberex.video.prank.chat.R

/** What data binding generates for activity_splash: its root and the views the screen uses. */
class ActivitySplashBinding(root: View) : ViewDataBinding(root) {
    val progressBar: ProgressBar = root.findViewById(R.id.progress_bar)
}
