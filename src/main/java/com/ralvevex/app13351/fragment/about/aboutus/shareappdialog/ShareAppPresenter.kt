/*
 * Turns the shared text into a QR bitmap synchronously, then gives the view the bitmap, or an
 * error callback when createQRCode returns null.
 */
package com.ralvevex.app13351.fragment.about.aboutus.shareappdialog

import com.ralvevex.app13351.util.createQRCode

class ShareAppPresenter(val view: ShareAppContract.View) : ShareAppContract.Presenter() {

    override fun generateQRCode(brandColor: Int, sharedStr: String, size: Int) {
        val qrCode = createQRCode(brandColor, sharedStr, size)
        qrCode?.let {
            view.onGenerateQRCodeSuccess(qrCode)

        } ?: run { view.onGenerateQRCodeError() }
    }

}
