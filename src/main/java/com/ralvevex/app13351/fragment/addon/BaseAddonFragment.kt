/*
 * Shows an add-on screen whose pages come from a presenter. It reads a page id from the arguments,
 * builds an AddonPresenter with it and asks for the app pages. A successful reply fills a pager
 * with one PageFragment per tab, or with a single page. Checkbox events from those pages arrive
 * over EventBus and build a list of section ids, which the share button sends by email through the
 * presenter. Subclasses supply the layout, the toolbar setup and the way the title is shown.
 */
package com.ralvevex.app13351.fragment.addon

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.adapter.PagesViewPagerAdapter
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.addon.page.PageFragment
import com.ralvevex.app13351.model.addon.AppPageModel
import com.ralvevex.app13351.model.addon.PageEmailModel
import com.ralvevex.app13351.model.addon.PageType
import com.ralvevex.app13351.model.eventbus.AddSectionToShareListEvent
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundGradientView
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.hideKeyboard
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.toast.ToastType
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.util.toast.showToast
import com.ralvevex.app13351.util.validation.EmailValidator
import com.ralvevex.app13351.view.NonSwipeableViewPager
import com.google.android.material.tabs.TabLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

abstract class BaseAddonFragment : BaseFragment(), AddonContract.View {

    companion object {
        @JvmStatic
        val TAG = BaseAddonFragment::class.java.simpleName
        /**
         * Child indices of viewFlipper: NO_ITEMS_CHILD is shown on a request error,
         * CONTENT_AVAILABLE_CHILD on success.
         */
        private const val NO_ITEMS_CHILD = 1
        private const val CONTENT_AVAILABLE_CHILD = 2

        @JvmStatic
        val PAGE_ID_EXTRA = "PAGE_ID_EXTRA"
    }

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.addon_view_flipper)
    private val tabLayout: TabLayout by view(R.id.tabs)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.addon_refresh)
    private val pagesViewPager: NonSwipeableViewPager by view(R.id.pages_view_pager)
    private val sharePageContainer: FrameLayout by view(R.id.share_page_container)
    private val sharePageBtn: FrameLayout by view(R.id.share_page_view)
    private val shareEmailEt: EditText by view(R.id.share_email_et)
    /**
     * Section ids chosen for sharing, one entry per checked event; it is cleared only after a
     * successful share.
     */
    private val shareList: MutableList<Int> = mutableListOf()
    private var pageId: Int = -1
    private val defaultToolbarTitle by lazy { getString(R.string.LABEL_ADDONS) }

    protected lateinit var menuController: MenuController
    protected lateinit var presenter: AddonContract.Presenter
    override fun getPresenter(): BasePresenter = presenter
    private lateinit var emailValidator: EmailValidator

    abstract val layoutRes: Int
    abstract val defaultImage: Int

    abstract fun initToolbar()
    abstract fun setToolbarTitle(title: String)

    override fun isDrawerEnabled(): Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The host activity must implement MenuController, otherwise this cast throws
        // ClassCastException.
        menuController = context as MenuController
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so share-list events are only received while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // The fragment must be created with PAGE_ID_EXTRA in its arguments; if the bundle is
        // missing, the !! throws.
        pageId = arguments!!.getInt(PAGE_ID_EXTRA)
        // The presenter is built here rather than in onAttach because it needs pageId, and
        // onResume and the click listener rely on it existing.
        presenter = AddonPresenter(this, menuController, pageId)
        emailValidator = EmailValidator(shareEmailEt)

        initToolbar()
        initSwipeRefresh()

        sharePageBtn.setOnClickListener {
            if (isCanShare()) {
                presenter.sendSharingEmail(PageEmailModel(shareEmailEt.text.toString(), shareList))
            }
        }

        presenter.requestAppPages()
    }

    /**
     * Returns true only when at least one section is selected and the email validator accepts the
     * field; an empty selection shows an info toast first.
     */
    private fun isCanShare(): Boolean {
        if (shareList.isEmpty()) {
            showToast(context!!, getString(R.string.SELECT_ITEM_TO_SHARE), ToastType.INFO)
            return false
        }

        if (!emailValidator.isValid()) {}
        else return true

        return false
    }

    private fun initSwipeRefresh() {
        with(refreshLayout) {
            setColorSchemeColors(menuController.brandColor)
            // The fragment itself is the refresh listener; a swipe re-runs requestAppPages through
            // onRefresh.
            setOnRefreshListener(this@BaseAddonFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // An empty title from the presenter falls back to the generic add-ons label.
        var title = presenter.getTitle(pageId)
        if (title.isEmpty())
            title = defaultToolbarTitle
        setToolbarTitle(title)
    }

    override fun onPause() {
        super.onPause()

        Timber.d("onPause")

        with(refreshLayout) {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestAppPages()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onAddonRequestError(errorId: Int?, errorMsg: String?) {
        // Refresh stays enabled here, so after an error the user can swipe again to retry.
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = NO_ITEMS_CHILD
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onAddonRequestSuccess(model: AppPageModel) {
        // Once content has loaded, swipe-to-refresh is turned off, so later reloads cannot come
        // from a swipe.
        refreshLayout.isEnabled = false
        viewFlipper.displayedChild = CONTENT_AVAILABLE_CHILD
        initContent(model)
    }

    private fun initContent(model: AppPageModel) {
        initViewPager(model)
    }

    override fun onSharePageFail(errorId: Int?, errorMsg: String?) {
        // errorMsg is not passed on; the toast always uses the fixed SHARE_FAIL text along with
        // errorId.
        showErrorToast(context!!, errorId, getString(R.string.SHARE_FAIL))
    }

    override fun onSharePageSuccess() {
        showToast(context!!, getString(R.string.SHARE_SUCCESS), ToastType.SUCCESS)
        // Resets the email field and the selection, then asks the pager adapter to refresh its
        // pages.
        shareEmailEt.text.clear()
        shareList.clear()
        pagesViewPager.adapter?.notifyDataSetChanged()
        activity?.hideKeyboard()
    }

    private fun initViewPager(model: AppPageModel) {
        Timber.v(model.toString())

        val adapter = PagesViewPagerAdapter(childFragmentManager)

        // shareByEmail is nullable, so only an explicit true shows the share container; null hides
        // it.
        if (model.shareByEmail == true) {
            sharePageContainer.visible()
            sharePageBtn.colorizeBackgroundGradientView(menuController.brandGradient)
        } else
            sharePageContainer.gone()

        when (model.viewType) {
            // Each tab model becomes a page and also serves as that page's tab entry in the
            // adapter.
            PageType.TABS -> {
                model.tabs.forEach {
                    adapter.addFragment(PageFragment.newInstance(it.id, model.shareByEmail), it)
                }
            }

            // One-page mode hides the tabs and uses only the first tab's id; an empty tabs list
            // throws IndexOutOfBoundsException.
            PageType.ONE_PAGE -> {
                tabLayout.gone()
                adapter.addFragment(PageFragment.newInstance(model.tabs[0].id, model.shareByEmail), null)
            }
        }

        pagesViewPager.adapter = adapter
        // Links the tab strip to the pager after the adapter is set, so the tabs reflect the pages
        // just added.
        tabLayout.setupWithViewPager(pagesViewPager)
    }

    @Subscribe
    fun onAddSectionToShareListEvent(addSectionToShareListEvent: AddSectionToShareListEvent) {
        when (addSectionToShareListEvent.isChecked) {
            // Checking the same section twice adds it twice, and one uncheck removes only one
            // entry; for example [3, 3] becomes [3].
            true -> shareList.add(addSectionToShareListEvent.sectionId)
            false -> shareList.remove(addSectionToShareListEvent.sectionId)
        }
        Timber.v(shareList.toString())
    }
}
