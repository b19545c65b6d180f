/*
 * Lets the user pick one of three report reasons for a feed item and submit it. onAttach takes the
 * MenuController from the host activity, and onViewCreated uses it to style the toolbar, build the
 * presenter and colour the report button. A click checks that a reason is chosen and that a token
 * exists, then starts the button's progress and asks the presenter to report. The presenter's
 * success or error callback shows the result through afterMorphingExecutor.
 */
package com.ralvevex.app13351.fragment.feed.report

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.model.feed.ReportModel
import com.ralvevex.app13351.util.PendingUIExecutor
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.toast.ToastType
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.util.toast.showToast
import com.ralvevex.app13351.view.cpb.CircularProgressButton
import timber.log.Timber

class ReportFeedFragment : BaseFragment(), ReportFeedContract.View {

    /**
     * Resolved on first use through requireView, so it must not be read before the view exists;
     * the array order fixes the index sent as the report option.
     */
    private val radioButtons: Array<AppCompatRadioButton> by lazy {
        arrayOf(
            requireView().findViewById(R.id.reportOption1),
            requireView().findViewById(R.id.reportOption2),
            requireView().findViewById(R.id.reportOption3)
        )
    }

    // delay lets the progress button finish morphing before the result is shown
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    private lateinit var presenter: ReportFeedContract.Presenter
    private lateinit var menuController: MenuController

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.v(TAG, "onAttach")
        // Must run before onViewCreated, which reads menuController for styling, for the presenter
        // and for the button colour.
        menuController = activity!!.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_report_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.v(TAG, "onViewCreated")

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        presenter = ReportFeedPresenter(this, menuController)
        val reportButton: CircularProgressButton = requireView().findViewById(R.id.reportButton)
        reportButton.setIndeterminateProgressMode(true)
        reportButton.setBackgroundColor(menuController.brandColor)
        reportButton.setOnClickListener { onReportClicked(it) }
    }

    override fun onResume() {
        super.onResume()
        Timber.v(TAG, "onResume")
        activity!!.setTitle(R.string.REPORT_POST)
    }

    /**
     * Throws if called before onViewCreated has assigned presenter, since the field is lateinit.
     */
    override fun getPresenter(): BasePresenter = presenter

    private fun onReportClicked(view: View) {
        Timber.v(TAG, "onReportClicked")
        // With nothing checked, an info toast is shown and nothing is sent, so requestReportFeed
        // only runs when an option is chosen.
        if (!isSomethingChosen()) {
            showToast(context!!, R.string.REPORT_PLEASE_CHOOSE, ToastType.INFO)
            return
        }
        // Without a stored token the user is sent to sign-in instead, and no report is made.
        if (menuController.accountManager.isTokenExist()) {
            requestReportFeed()
        } else {
            menuController.navigationController.goLoginSignIn()
        }
    }

    private fun isSomethingChosen(): Boolean {
        return radioButtons.any { it.isChecked }
    }

    private fun requestReportFeed() {
        Timber.v(TAG, "requestReportFeed")
        // Falls back to -1 if the bundle lacks the id; newInstance always stores it.
        val feedId = arguments!!.getInt(FEED_ID_EXTRA, -1)
        val reportOption = chosenIndex()

        val report = ReportModel(feedId, reportOption)
        requireView().findViewById<CircularProgressButton>(R.id.reportButton).setProgressStart()
        presenter.reportFeed(report)
    }

    /**
     * Returns the position of the first checked button in radioButtons, for example 1 when
     * reportOption2 is checked, or -1 when none is checked.
     */
    private fun chosenIndex(): Int {
        val chosenRadioButton = radioButtons.firstOrNull { it.isChecked }
        return chosenRadioButton?.let {
            radioButtons.indexOf(chosenRadioButton)
        } ?: -1
    }

    override fun onReportFeedSuccess() {
        Timber.v(TAG, "onReportFeedSuccess")
        // The success state is set at once; the toast and the back-stack pop wait in
        // afterMorphingExecutor.
        requireView().findViewById<CircularProgressButton>(R.id.reportButton).setProgressSuccess()

        afterMorphingExecutor.runPending {
            showToast(context!!, R.string.FEED_WAS_REPORTED, ToastType.SUCCESS)
            fragmentManager!!.popBackStack()
        }
    }

    override fun onReportFeedError(errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onReportFeedError")
        // Unlike success, the error state itself is also deferred, together with the error toast
        // built from errorId and errorMsg.
        afterMorphingExecutor.runPending {
            requireView().findViewById<CircularProgressButton>(R.id.reportButton).setProgressError()
            showErrorToast(context!!, errorId, errorMsg)
        }
    }

    /**
     * Always false: this screen reports the drawer as not enabled.
     */
    override fun isDrawerEnabled(): Boolean {
        return false
    }

    companion object {

        private const val FEED_ID_EXTRA = "FEED_ID_EXTRA"

        val TAG: String = ReportFeedFragment::class.java.simpleName

        /**
         * Stores feedId in the arguments bundle so that requestReportFeed can read it back later.
         */
        fun newInstance(feedId: Int): ReportFeedFragment {
            val fragment = ReportFeedFragment()
            val args = Bundle()
            args.putInt(FEED_ID_EXTRA, feedId)
            fragment.arguments = args
            return fragment
        }
    }
}
