/*
 * Inflates the apps layout through data binding, then wires its one button to start
 * GenderActivity.
 */
package com.zenberex.video.prank.chat

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.zenberex.video.prank.chat.databinding.ActivityAppsBinding

/**
 * Shown after the splash when "appscreen" is "true"; its button goes on to GenderActivity.
 */
class AppsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAppsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_apps)

        binding.nextButton.setOnClickListener {
            val intent = Intent(applicationContext, GenderActivity::class.java)
            // With both flags, an existing GenderActivity in the task is brought back with the
            // screens above it closed, and it receives the intent through onNewIntent instead of
            // being recreated.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }
    }
}
