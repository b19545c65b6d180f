package com.ralvevex.app13351.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ralvevex.app13351.R

/**
 * Shown in place of the app once it is reported blocked. It leads nowhere else, so back closes it.
 */
class BlockScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            setText(R.string.APP_IS_BLOCKED)
        })
    }

    companion object {

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, BlockScreenActivity::class.java))
        }
    }
}
