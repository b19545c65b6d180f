/*
 * Opens a screen that shows one PDF. start packs a file name and a title into the launch intent,
 * and onCreate reads them back and hosts a PdfViewFragment in the container view.
 */
package com.ralvevex.app13351.flow.about.policies

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseActivity
import com.ralvevex.app13351.fragment.PdfViewFragment

class PoliciesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policies_screen)

        // A missing extra becomes an empty string, so the fragment is still created and receives
        // that empty name or title.
        val pdfFileName = intent.getStringExtra(PDF_FILE_NAME_EXTRA) ?: ""
        val title = intent.getStringExtra(TITLE_EXTRA) ?: ""
        // commitAllowingStateLoss lets the replace go through even if the activity state was
        // already saved.
        supportFragmentManager.beginTransaction()
                .replace(R.id.container,
                        PdfViewFragment.newInstance(pdfFileName, title),
                        PdfViewFragment.TAG)
                .commitAllowingStateLoss()
    }

    companion object {

        /**
         * These keys are read back only in this class, and start is where they are written.
         */
        private const val PDF_FILE_NAME_EXTRA = "PDF_FILE_NAME_EXTRA"
        private const val TITLE_EXTRA = "TITLE_EXTRA"

        fun start(context: Context, pdfFileName: String, title: String) {
            val intent = Intent(context, PoliciesActivity::class.java)
            intent.putExtra(PDF_FILE_NAME_EXTRA, pdfFileName)
            intent.putExtra(TITLE_EXTRA, title)
            context.startActivity(intent)
        }
    }
}
