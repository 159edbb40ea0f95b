package com.zenberex.video.prank.chat

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.zenberex.video.prank.chat.databinding.ActivityMainBinding
import java.util.Locale

/**
 * The call: plays the "url" extra, if there is one. Ending the call, by the button or when the
 * video completes, opens ContinueActivity with the call's length as "duration" (mm:ss).
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private var startTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        startTime = SystemClock.elapsedRealtime()

        val url = intent.getStringExtra("url")
        if (url != null) {
            binding.videoView.setVideoURI(Uri.parse(url))
            binding.videoView.setOnCompletionListener { endCall() }
            binding.videoView.start()
        }
        binding.endCallButton.setOnClickListener { endCall() }
    }

    private fun endCall() {
        val seconds = (SystemClock.elapsedRealtime() - startTime) / 1000
        val intent = Intent(applicationContext, ContinueActivity::class.java)
        intent.putExtra("duration", String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60))
        // CLEAR_TOP without SINGLE_TOP recreates an earlier ContinueActivity, so it reads this
        // call's duration in onCreate.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        // Finished, so that the next call opens a fresh MainActivity.
        finish()
    }
}
