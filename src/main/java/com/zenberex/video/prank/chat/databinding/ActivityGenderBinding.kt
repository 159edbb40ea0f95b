package com.zenberex.video.prank.chat.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.zenberex.video.prank.chat.R

/** What data binding generates for activity_gender: its root and the views the screen uses. */
class ActivityGenderBinding(root: View) : ViewDataBinding(root) {
    val imageViewMale: TextView = root.findViewById(R.id.image_view_male)
    val imageViewFemale: TextView = root.findViewById(R.id.image_view_female)
    val adaptiveBanner: FrameLayout = root.findViewById(R.id.adaptive_banner)
    val facebookNativeContainer: FrameLayout = root.findViewById(R.id.facebook_native_container)
}
