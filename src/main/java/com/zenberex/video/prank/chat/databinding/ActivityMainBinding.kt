package com.zenberex.video.prank.chat.databinding

import android.view.View
import android.widget.Button
import android.widget.VideoView
import androidx.databinding.ViewDataBinding
import com.zenberex.video.prank.chat.R

/** What data binding generates for activity_main: its root and the views the screen uses. */
class ActivityMainBinding(root: View) : ViewDataBinding(root) {
    val videoView: VideoView = root.findViewById(R.id.video_view)
    val endCallButton: Button = root.findViewById(R.id.end_call_button)
}
