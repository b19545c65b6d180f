/*
 * Pairs the share dialog with its presenter: the presenter builds a QR bitmap and reports either
 * the bitmap or a failure back to the view.
 */
package com.ralvevex.app13351.fragment.about.aboutus.shareappdialog

import android.graphics.Bitmap

import com.ralvevex.app13351.base.fragment.BasePresenter

interface ShareAppContract {

    interface View {

        fun onGenerateQRCodeSuccess(qrCode: Bitmap)

        fun onGenerateQRCodeError()

    }

    abstract class Presenter : BasePresenter() {

        abstract fun generateQRCode(brandColor: Int, sharedStr: String, size: Int)

    }

}
