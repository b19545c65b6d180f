/*
 * Shows a dialog that offers to share a text either as a plain link or as a QR code drawn from
 * that text in the host's brand color. When the dialog is built, the presenter generates the QR
 * code synchronously and calls back into this fragment, which either displays the bitmap or
 * disables the QR button. Choosing the link dismisses the dialog and posts ShareLinkEvent on the
 * default EventBus. Choosing the QR code first asks PermissionHelper for storage write access,
 * then saves the bitmap to MediaStore and posts ShareQRCodeEvent with the result.
 */
package com.ralvevex.app13351.fragment.about.aboutus.shareappdialog

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.Window
import android.widget.Button
import android.widget.ImageView

import androidx.annotation.NonNull

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.model.eventbus.ShareLinkEvent
import com.ralvevex.app13351.model.eventbus.ShareQRCodeEvent
import com.ralvevex.app13351.util.extension.android.displayWidth
import com.ralvevex.app13351.util.permission.OnPermissionGrantedListener
import com.ralvevex.app13351.util.permission.PermissionHelper
import com.ralvevex.app13351.view.AnimatedDialogFragment

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class ShareAppDialogFragment : AnimatedDialogFragment(), ShareAppContract.View {

    companion object {

        val TAG: String = ShareAppDialogFragment::class.java.simpleName

        const val SHARE_STRING_EXTRA = "SHARE_STRING_EXTRA"
        const val QR_FILE_NAME = "qr"

        fun newInstance(sharedTxt: String): ShareAppDialogFragment {
            val dialogFragment = ShareAppDialogFragment()

            val bundle = Bundle()
            bundle.putString(SHARE_STRING_EXTRA, sharedTxt)
            dialogFragment.arguments = bundle

            return dialogFragment
        }
    }

    private val presenter = ShareAppPresenter(this)
    private lateinit var baseContract: BaseContract
    private lateinit var sharedText: String
    /**
     * Set only by onGenerateQRCodeSuccess; on failure the QR button is disabled, so that button
     * cannot reach the grant callback below.
     */
    private lateinit var sharedQrCode: Bitmap

    private lateinit var sharedQrImage: ImageView
    private lateinit var shareLinkButton: Button
    private lateinit var shareQrButton: Button

    private val permissionHelper = PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE, object : OnPermissionGrantedListener {
        override fun onPermissionGranted() {
            // insertImage returns the new image's content URI as a string, or null if the insert
            // fails; that value is posted unchanged.
            val saveQrToStoragePath = MediaStore.Images.Media.insertImage(context?.contentResolver,
                    sharedQrCode, QR_FILE_NAME, null)

            EventBus.getDefault().post(ShareQRCodeEvent(saveQrToStoragePath))
            dismiss()
        }
    }, null)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement BaseContract; onCreateDialog
        // runs after onAttach and reads brandColor from this field.
        baseContract = context as BaseContract
    }

    @SuppressLint("InflateParams")
    @NonNull
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView = activity?.layoutInflater?.inflate(R.layout.dialog_fragment_share_app, null)!!

        sharedQrImage = dialogView.findViewById(R.id.shared_qr_iv)
        shareLinkButton = dialogView.findViewById(R.id.share_only_text_btn)
        shareQrButton = dialogView.findViewById(R.id.share_qr_code_btn)

        sharedText = arguments?.getString(SHARE_STRING_EXTRA) ?: ""
        // The views must be bound above before this call, because the presenter calls
        // onGenerateQRCodeSuccess or onGenerateQRCodeError synchronously and both touch them. The
        // display width is passed as the bitmap size. An empty text skips generation and leaves
        // the image blank.
        if (sharedText.isNotEmpty()) {
            val brandColor = baseContract.brandColor
            presenter.generateQRCode(brandColor, sharedText, activity!!.displayWidth())
        }

        shareLinkButton.setOnClickListener {
            dismiss()
            EventBus.getDefault().post(ShareLinkEvent())
        }

        shareQrButton.setOnClickListener {
            permissionHelper.attemptRequestPermissions(this@ShareAppDialogFragment)
        }

        val builder = AlertDialog.Builder(context)
        builder.setView(dialogView)
        val dialog = builder.create()
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
            grantResults: IntArray) {
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun getPresenter(): ShareAppPresenter {
        return presenter
    }

    override fun onGenerateQRCodeSuccess(qrCode: Bitmap) {
        Timber.d("onGenerateQRCodeSuccess $qrCode")
        sharedQrCode = qrCode
        sharedQrImage.setImageBitmap(qrCode)
    }

    override fun onGenerateQRCodeError() {
        shareQrButton.isEnabled = false
    }

}
