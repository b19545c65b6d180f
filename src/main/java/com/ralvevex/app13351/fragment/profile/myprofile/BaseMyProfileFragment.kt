/*
 * Shows the signed-in user's profile as a horizontal strip of tab headers above a non-swipeable
 * pager of list fragments, while subclasses supply the menu and decide when setup runs. The
 * presenter fetches the profile. initRecycler and createViewPagerAdapter must run before
 * initAdapters, and initAdapters before initViewPager, because each step uses adapters or pages
 * made by the one before. Tapping a header moves the pager and records the choice in
 * lastSelectedItem, which later setups reopen. While started, the fragment listens on the default
 * EventBus to lower tab counters after deletions and to refetch the profile on retry.
 */
package com.ralvevex.app13351.fragment.profile.myprofile

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.adapter.DefaultViewPagerAdapter
import com.ralvevex.app13351.fragment.history.myappointmentlist.MyAppointmentListFragment
import com.ralvevex.app13351.fragment.history.myfeedlist.MyFeedListFragment
import com.ralvevex.app13351.fragment.history.mypurchaselist.MyPurchaseListFragment
import com.ralvevex.app13351.fragment.history.mywishlist.MyWishListFragment
import com.ralvevex.app13351.fragment.profile.BaseProfileFragment
import com.ralvevex.app13351.model.account.AppProfile
import com.ralvevex.app13351.model.eventbus.TryAgainEvent
import com.ralvevex.app13351.model.eventbus.feed.FeedDeletedEvent
import com.ralvevex.app13351.model.eventbus.shop.PurchaseDeletedEvent
import com.ralvevex.app13351.model.eventbus.shop.WishDeletedEvent
import com.ralvevex.app13351.recycler.adapter.profile.ProfileTabAdapter
import com.ralvevex.app13351.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.view.NonSwipeableViewPager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseMyProfileFragment : BaseProfileFragment(), BaseMyProfileContract.View {

    companion object {
        /**
         * Arguments key for the tab index to open first; getArgumentsBundle writes it and
         * getBundleData reads it.
         */
        private const val FOCUSED_TAB_EXTRA = "FOCUSED_TAB_EXTRA"
        private const val DEFAULT_FOCUSED_TAB = 0

        /**
         * Tab categories handed to ProfileTabAdapter. They match pager positions only when every
         * tab is added: without shop and booking, wishes is category 3 but page 1.
         */
        const val TAB_FEEDS = 0
        const val TAB_PURCHASES = 1
        const val TAB_APPOINTMENTS = 2
        const val TAB_WISHES = 3

        /**
         * The strip slides in over 400 ms; the pager waits 100 ms and then runs for 300 ms, so
         * both finish at 400 ms.
         */
        private const val TAB_ANIMATION_DURATION_MS = 400L
        private const val VIEW_PAGER_ANIMATION_DURATION_MS = 300L
        private const val VIEW_PAGER_ANIMATION_START_OFFSET_MS = 100L

        val TAG = BaseMyProfileFragment::class.java.simpleName

        fun getArgumentsBundle(focusedTab: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(FOCUSED_TAB_EXTRA, focusedTab)
            return bundle
        }
    }

    /**
     * Requested first tab, read from the arguments; it is used as a pager index only while no
     * header has been tapped.
     */
    private var focusedTab = 0

    private val viewPager by view<NonSwipeableViewPager>(R.id.viewpager)
    private val tabRv by view<RecyclerView>(R.id.tab_recycler)

    private lateinit var presenter: BaseMyProfileContract.Presenter

    private lateinit var viewPagerAdapter: DefaultViewPagerAdapter
    private lateinit var recyclerAdapter: ProfileTabAdapter

    /**
     * Pager index of the last tapped header, or -1 if none. Being a fragment field, it outlives
     * view recreation, so a rebuilt screen returns to the same tab.
     */
    private var lastSelectedItem = -1

    /**
     * Edit item from the inflated menu, null when the menuId menu has no such item; kept for
     * subclasses.
     */
    protected var menuItem: MenuItem? = null

    abstract val menuId: Int

    override fun isDrawerEnabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onStart() {
        super.onStart()
        // Registration spans onStart to onStop, so deletion and retry events posted while the
        // fragment is stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter from the pager whose view is being torn down.
        viewPager.adapter = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(menuId, menu)
        menuItem = menu.findItem(R.id.menu_item_edit)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun getBundleData() {
        // getInt returns 0 for a missing key, so the default applies only when there are no
        // arguments at all.
        focusedTab = arguments?.getInt(FOCUSED_TAB_EXTRA) ?: DEFAULT_FOCUSED_TAB
    }

    override fun initPresenter() {
        presenter = BaseMyProfilePresenter(this, menuController)
    }

    override fun requestProfileData() {
        presenter.requestMyProfile()
    }

    override fun getPresenter(): BaseMyProfileContract.Presenter {
        return presenter
    }

    override fun getTitle() {
        // The navigation item's title wins when present and non-empty; otherwise the localized
        // account string is used.
        title = presenter.getTitle()?.takeIfNotNullNorEmpty() ?: getString(R.string.MY_ACCOUNT)
    }

    protected fun getLocation(appProfile: AppProfile): String {
        // Falls back to the no-location string when the address or its text is null or empty.
        return appProfile.address?.address.takeIfNotNullNorEmpty() ?: getString(R.string.NO_LOCATION)
    }

    protected fun initRecycler(appProfile: AppProfile) {
        Timber.d("initRecycler")
        val recycler = tabRv

        // Click callback: switches the pager page, scrolls the strip toward the header and
        // remembers it for the next initViewPager.
        recyclerAdapter = ProfileTabAdapter(menuController, appProfile) { position ->
            viewPager.currentItem = position
            recycler.smoothScrollToPosition(position)
            lastSelectedItem = position
        }

        val layoutManager = CustomLayoutManager(recycler.context, LinearLayoutManager.HORIZONTAL, false)
        // Locks the strip against scrolling on both axes through CustomLayoutManager.
        layoutManager.setScrollEnabled(false)
        recycler.layoutManager = layoutManager
        recycler.adapter = recyclerAdapter

        // Restores the highlighted header after view recreation; -1 is passed through when nothing
        // has been tapped yet.
        recyclerAdapter.setLastChosenPosition(lastSelectedItem)
        recycler.layoutManager?.scrollToPosition(lastSelectedItem)
    }

    protected fun createViewPagerAdapter() {
        viewPagerAdapter = DefaultViewPagerAdapter(childFragmentManager)
    }

    protected fun initAdapters() {
        Timber.d("initAdapters")
        // Feeds and wishes are always added; purchases and appointments only when the settings
        // enable shop or booking, so there are 2 to 4 pages.
        val settings = menuController.appConfigStorage.appSettings
        addDataToAdapters(TAB_FEEDS, MyFeedListFragment.newInstance())
        if (settings.isShopAvailable) addDataToAdapters(TAB_PURCHASES, MyPurchaseListFragment.newInstance())
        if (settings.isBookingAvailable) addDataToAdapters(TAB_APPOINTMENTS, MyAppointmentListFragment.newInstance())
        addDataToAdapters(TAB_WISHES, MyWishListFragment.newInstance())
    }

    private fun addDataToAdapters(tabCategory: Int, fragment: Fragment) {
        // Header and page are appended together, so strip index and pager index stay aligned.
        recyclerAdapter.addCategory(tabCategory)
        viewPagerAdapter.addFragment(fragment)
    }

    protected fun initViewPager(): NonSwipeableViewPager {
        viewPager.adapter = viewPagerAdapter
        animateViewPagerAndRecycler()
        // Example: focusedTab 3 with only three pages fails the count check and opens page 0,
        // feeds. Once a tab has been tapped, the argument is ignored.
        val tabPosition = if (lastSelectedItem == -1) {
            if (focusedTab < viewPagerAdapter.count) focusedTab else TAB_FEEDS
        } else {
            lastSelectedItem
        }
        viewPager.setCurrentItem(tabPosition, true)
        return viewPager
    }

    private fun animateViewPagerAndRecycler() {
        val tabRecyclerAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_left)
        tabRecyclerAnim.duration = TAB_ANIMATION_DURATION_MS
        tabRv.visibility = View.VISIBLE
        tabRv.startAnimation(tabRecyclerAnim)

        val viewPagerAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_up)
        viewPagerAnim.duration = VIEW_PAGER_ANIMATION_DURATION_MS
        viewPagerAnim.startOffset = VIEW_PAGER_ANIMATION_START_OFFSET_MS
        viewPager.visibility = View.VISIBLE
        viewPager.startAnimation(viewPagerAnim)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.menu_item_edit -> {
                menuController.navigationController.goEditProfile()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeletedPostReceived(event: FeedDeletedEvent) {
        Timber.d("onDeletedPostReceived")
        recyclerAdapter.decreaseCounter(TAB_FEEDS)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseDeleted(event: PurchaseDeletedEvent) {
        Timber.d("onPurchaseDeleted")
        recyclerAdapter.decreaseCounter(TAB_PURCHASES)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishDeleted(event: WishDeletedEvent) {
        Timber.d("onWishDeleted")
        recyclerAdapter.decreaseCounter(TAB_WISHES)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTryAgainEventReceived(event: TryAgainEvent) {
        Timber.d("onTryAgainEventReceived")
        // Refetches; the result comes back through the view's onMyProfileReceived or
        // onProfileRequestError.
        presenter.requestMyProfile()
    }

    /**
     * LinearLayoutManager whose scrolling can be switched off; when off, both axes report
     * unscrollable, otherwise the orientation decides.
     */
    inner class CustomLayoutManager(
        context: Context,
        orientation: Int,
        reverseLayout: Boolean
    ) : LinearLayoutManager(context, orientation, reverseLayout) {

        private var isScrollEnabled = true

        fun setScrollEnabled(flag: Boolean) {
            isScrollEnabled = flag
        }

        override fun canScrollHorizontally(): Boolean {
            return isScrollEnabled && super.canScrollHorizontally()
        }

        override fun canScrollVertically(): Boolean {
            return isScrollEnabled && super.canScrollVertically()
        }
    }
}
