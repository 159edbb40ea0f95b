package com.zenberex.video.prank.chat.databinding

import android.view.View
import android.widget.Button
import androidx.databinding.ViewDataBinding
import com.zenberex.video.prank.chat.R

/** What data binding generates for activity_apps: its root and the views the screen uses. */
class ActivityAppsBinding(root: View) : ViewDataBinding(root) {
    val nextButton: Button = root.findViewById(R.id.next_button)
}
