/*
 * Downloads a PDF by the name in its arguments and shows it in a PDFView. The host activity must
 * implement BaseContract, which supplies the FileRepository and the brand colour for the spinner.
 * onViewCreated starts the download. The success callback writes the body to a local file and
 * loads it, both callbacks hide the spinner, and onDestroyView cancels the job. onResume sets the
 * activity title from the arguments.
 */
package com.ralvevex.app13351.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.component.network.repository.FileRepository
import com.ralvevex.app13351.util.saveResponseToFile
import com.github.barteksc.pdfviewer.PDFView
import com.github.rahatarmanahmed.cpv.CircularProgressView
import java.io.File
import kotlinx.coroutines.Job

class PdfViewFragment : Fragment() {

    private lateinit var fileRepository: FileRepository
    private lateinit var menuController: BaseContract
    private var downloadFileJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast means attaching to an activity that is not a BaseContract throws
        // ClassCastException right away.
        menuController = activity as BaseContract
        fileRepository = menuController.fileRepository
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pdf_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressBar = requireView().findViewById<CircularProgressView>(R.id.progressBar)
        progressBar.setColor(menuController.brandColor)
        val pdfFileName = arguments!!.getString(PDF_FILE_NAME_EXTRA) ?: ""
        // The returned job is kept so onDestroyView can cancel it. An empty name from missing
        // arguments is still passed on. The failure callback ignores code and message and only
        // hides the spinner.
        downloadFileJob = fileRepository.downloadFile(pdfFileName, Job(), {
            // The body is written under the fixed name BUSINESS_TERMS_OF_USE_PDF, whatever
            // pdfFileName was, and a null path makes the !! throw.
            val filePath = context!!.saveResponseToFile(BUSINESS_TERMS_OF_USE_PDF, it)!!
            val file = File(filePath)
            requireView().findViewById<PDFView>(R.id.pdfView)
                    .fromFile(file)
                    .load()
            requireView().findViewById<CircularProgressView>(R.id.progressBar).setVisibility(View.GONE)
        }, { code, message ->
            requireView().findViewById<CircularProgressView>(R.id.progressBar).setVisibility(View.GONE)
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title is applied again each time this fragment comes back
        // to the front. A missing title passes null.
        activity?.setTitle(arguments?.getString(TITLE_EXTRA))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both callbacks call requireView, which throws once the view is destroyed, so the job is
        // cancelled along with the view.
        downloadFileJob?.cancel()
    }

    companion object {

        val TAG = PdfViewFragment::class.java.getSimpleName()
        const val BUSINESS_TERMS_OF_USE_PDF = "businessTermsOfUse.pdf"

        private const val PDF_FILE_NAME_EXTRA = "PDF_FILE_NAME_EXTRA"
        private const val TITLE_EXTRA = "TITLE_EXTRA"

        /**
         * The name and title travel in an arguments Bundle because the FragmentManager keeps
         * arguments when it recreates the fragment.
         */
        fun newInstance(pdfFileName: String, title: String): PdfViewFragment {
            val fragment = PdfViewFragment()
            val args = Bundle()
            args.putString(PDF_FILE_NAME_EXTRA, pdfFileName)
            args.putString(TITLE_EXTRA, title)
            fragment.setArguments(args)
            return fragment
        }
    }
}
