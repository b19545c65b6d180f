/*
 * Shows an about screen for an app: it asks a presenter for the app's details and fills the
 * description, contact sections, opening schedule, social links, terms button and a map of
 * locations from the result. onViewCreated builds the presenter and the three adapters and then
 * makes the request. The presenter answers through onRequestAppDetailsSuccess or
 * onRequestAppDetailsError, and success stores the model and an AboutUsHelper that the click
 * handlers, the map callback and permission results all read afterwards. Subclasses supply the
 * layout, title, name, status and terms visibility through abstract hooks. Sharing starts from the
 * options menu, and share events arriving on EventBus mark the app as shared and launch share
 * intents.
 */
package com.ralvevex.app13351.fragment.about.aboutus

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.fragment.about.aboutus.shareappdialog.ShareAppDialogFragment
import com.ralvevex.app13351.model.about.appdata.AppDataModel
import com.ralvevex.app13351.model.about.appdata.SectionType
import com.ralvevex.app13351.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app13351.model.about.appdetailsmodel.termsOfUseText
import com.ralvevex.app13351.model.about.shopschedule.ShopSchedule
import com.ralvevex.app13351.model.eventbus.ShareLinkEvent
import com.ralvevex.app13351.model.eventbus.ShareQRCodeEvent
import com.ralvevex.app13351.model.settings.NavigationItem
import com.ralvevex.app13351.recycler.adapter.about.AboutDataAdapter
import com.ralvevex.app13351.recycler.adapter.about.ScheduleRecyclerAdapter
import com.ralvevex.app13351.recycler.adapter.about.SocialLinkRecyclerAdapter
import com.ralvevex.app13351.util.AboutUsHelper
import com.ralvevex.app13351.util.bitmapDescriptorFromVector
import com.ralvevex.app13351.util.showAlertDialog
import com.ralvevex.app13351.util.startSendingEmail
import com.ralvevex.app13351.util.startShareImageIntent
import com.ralvevex.app13351.util.startShareTextIntent
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.extension.destroy
import com.ralvevex.app13351.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.view.PlaceholderView
import com.ralvevex.app13351.view.ScrollableMapView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseAboutUsFragment : BaseFragment(), BaseAboutUsContract.View {

    /**
     * Set in onAttach from the host context and read by nearly every other member, so it must be
     * set before onViewCreated runs.
     */
    protected lateinit var menuController: MenuController
    private lateinit var presenter: BaseAboutUsContract.Presenter
    private lateinit var appDataAdapter: AboutDataAdapter
    /**
     * Assigned only in onRequestAppDetailsSuccess with a non-null model; the map callback, section
     * clicks and businessTermsTitle read it, so they expect a successful load to have happened
     * first.
     */
    private lateinit var appDetails: AppDetailsModel
    /**
     * Built from the same model as appDetails and replaced on every successful load; permission
     * results and the contact dialogs are routed through it.
     */
    private lateinit var aboutUsHelper: AboutUsHelper
    private lateinit var scheduleAdapter: ScheduleRecyclerAdapter
    private lateinit var socialLinksAdapter: SocialLinkRecyclerAdapter

    /**
     * Stays 0 until onViewCreated reads the arguments; 0 also means "use the current app" in
     * requestAppDetails.
     */
    private var appId = 0

    /**
     * Null until the first successful load finds the map view, and set back to null in
     * onDestroyView so a new view hierarchy gets a new lookup.
     */
    private var mapView: ScrollableMapView? = null

    /**
     * Computed once on the first onResume: the menu config's title for the ABOUT item wins when it
     * is neither null nor empty, otherwise the ABOUT_US string resource is used.
     */
    private val title: String by lazy {
        menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.ABOUT).takeIfNotNullNorEmpty() ?: getString(R.string.ABOUT_US)
    }

    /**
     * Computed on first read, which is initTermsOfUseButton after a successful load, and then
     * cached, so a later refresh keeps the first value.
     */
    private val businessTermsTitle: String by lazy {
        appDetails.termsOfUseText()?.takeIfNotNullNorEmpty() ?: getString(R.string.BUSINESS_TERMS_OF_USE)
    }

    private val webClient by lazy { object : WebViewClient() {} }

    private val placeHolderView: PlaceholderView by view(R.id.placeholder)
    protected val swipeRefreshView: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val toolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)
    private val appDescriptionTv: TextView by view(R.id.app_description_tv)
    protected val businessTermsTv: TextView by view(R.id.business_terms_tv)
    protected val statusTv: TextView by view(R.id.status_tv)
    private val appDataRv: RecyclerView by view(R.id.app_data_recycler_view)
    private val scheduleRv: RecyclerView by view(R.id.time_table_recycler)
    private val socialLinksRv: RecyclerView by view(R.id.social_links_recycler)
    private val scrollView: NestedScrollView by view(R.id.about_us_scroll)
    private val mapContainerFl: FrameLayout by view(R.id.map_container)

    override fun getPresenter() = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement MenuController.
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        Timber.d("onPrepareOptionsMenu")
        // Hides the items of the group_menu_activity group so only this fragment's menu entries
        // show.
        menu.setGroupVisible(R.id.group_menu_activity, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")

        inflater.inflate(R.menu.menu_fragment_about_us, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Timber.d("onOptionsItemSelected")

        return when (item.itemId) {
            R.id.menu_item_share -> {
                val sharedUrl = menuController.appConfigStorage.appSettings.sharedUrl
                // The dialog gets the shared URL from the app settings; share results come back
                // through the EventBus subscribers at the end of this class.
                ShareAppDialogFragment.newInstance(sharedUrl).show(childFragmentManager, ShareAppDialogFragment.TAG)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this)

        // Subclass hook runs before the presenter exists, so it must not call into the presenter.
        onViewInflated(view)

        // Fragments must be created with an arguments bundle, as from getArgumentsBundle; a bundle
        // without the key yields 0.
        appId = arguments!!.getInt(APP_ID_EXTRA)
        presenter = BaseAboutUsPresenter(this, menuController.appConfigRepository, menuController.marketingPopupConfig)

        swipeRefreshView.setColorSchemeColors(menuController.brandColor)
        swipeRefreshView.setOnRefreshListener {
            // Cleared again in onRequestAppDetailsError and in onRequestAppDetailsSuccess.
            swipeRefreshView.isRefreshing = true
            requestAppDetails()
        }

        businessTermsTv.setOnClickListener {
            // Asserts the terms file name is non-null; initTermsOfUseButton hands off to
            // hideBusinessTerms when it is null or empty.
            menuController.navigationController.goPdfView(menuController.appConfigStorage.termsOfUse.fileName!!, businessTermsTitle)
        }
        // All adapters are created before requestAppDetails so onRequestAppDetailsSuccess can fill
        // them whether the presenter answers at once or later.
        socialLinksAdapter = SocialLinkRecyclerAdapter(menuController)
        initRecycler(socialLinksRv, socialLinksAdapter, LinearLayoutManager.HORIZONTAL)

        scheduleAdapter = ScheduleRecyclerAdapter(menuController)
        initRecycler(scheduleRv, scheduleAdapter)

        appDataAdapter = AboutDataAdapter(menuController, sectionClickHandler())
        initRecycler(appDataRv, appDataAdapter)

        requestAppDetails()
    }

    /**
     * Turns off nested scrolling so each list moves with the enclosing NestedScrollView instead of
     * scrolling on its own; vertical is the default orientation.
     */
    private fun initRecycler(recycler: RecyclerView,
                             recyclerAdapter: RecyclerView.Adapter<*>,
                             orientation: Int = LinearLayoutManager.VERTICAL) {
        recycler.setHasFixedSize(true)
        recycler.layoutManager = LinearLayoutManager(recycler.context, orientation, false)
        recycler.adapter = recyclerAdapter
        recycler.isNestedScrollingEnabled = false
    }

    private fun requestAppDetails() {
        // A zero app id from the arguments falls back to the current app
        presenter.requestAppDetails(if (appId == 0) menuController.appId else appId)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setTitle(title)
        // Does nothing until the first successful load has created the map view.
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        mapView?.onPause()
        swipeRefreshView.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        EventBus.getDefault().unregister(this)
        mapView?.onDestroy()
        mapView = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the request code and results are passed on; aboutUsHelper must already exist, as it
        // does after a successful load.
        aboutUsHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Called back by getMapAsync in initGoogleMap. With two locations, the camera centres on the
     * first at zoom 17 and two pins are placed, one per location; a null or empty list leaves the
     * map untouched.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        appDetails.locations?.let { locations ->
            if (locations.isEmpty()) return@let

            val firstCoordinates = locations.first().coordinates
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(firstCoordinates.latitude, firstCoordinates.longitude), DEFAULT_ZOOM_LEVEL))
            for (location in locations) {
                val coordinates = location.coordinates
                val position = LatLng(coordinates.latitude, coordinates.longitude)
                googleMap.addMarker(MarkerOptions().position(position)
                        .icon(bitmapDescriptorFromVector(context!!, R.drawable.ic_about_us_map_pin)))
            }
        }
    }

    override fun onRequestAppDetailsSuccess(appDetails: AppDetailsModel?) {
        Timber.d("onRequestAppDetailsSuccess")
        // A null model is treated as "nothing to show": the placeholder replaces the content
        // instead of an error toast.
        if (appDetails != null) {
            scrollView.visible()
            placeHolderView.gone()

            swipeRefreshView.isRefreshing = false
            // Both fields are assigned before the init calls below because those calls read them.
            this.appDetails = appDetails
            this.aboutUsHelper = AboutUsHelper(appDetails)

            // Subclass hook runs before the shared views are filled.
            onAppDetailsReceived(appDetails)

            initAppName(appDetails.name)
            initAppDetailsList()
            initSchedule()
            initTermsOfUseButton()

            appDescriptionTv.text = appDetails.description
            appDescriptionTv.makeTextViewWithHyperlink()
            socialLinksAdapter.addAll(appDetails.socialLinks)

            initGoogleMap()
        } else {
            swipeRefreshView.isRefreshing = false
            placeHolderView.visible()
            scrollView.gone()
        }
    }

    private fun initGoogleMap() {
        Timber.d("initGoogleMap")

        // The map view is driven by hand here: onCreate and onResume are forwarded once before
        // requesting the map, and later pause, resume and destroy follow the fragment. It runs
        // only while the fragment still has a view.
        view?.let { rootView ->
            val map = mapView ?: rootView.findViewById<ScrollableMapView>(R.id.map).apply {
                // The fragment's arguments bundle is passed as the map view's state bundle.
                onCreate(arguments)
                onResume()
                mapView = this
            }
            // On a refresh the cached map view is reused and the map is requested again, which
            // calls onMapReady once more.
            map.getMapAsync(this@BaseAboutUsFragment)
        }
    }

    /**
     * Sections are added in a fixed order, location, phone, email, each skipped when its value is
     * null or empty. With no locations, two phones and an email, the list holds PHONE then EMAIL.
     */
    private fun initAppDetailsList() {
        val appDataModels = ArrayList<AppDataModel>()
        aboutUsHelper.simpleLocations?.let { locations ->
            if (locations.isEmpty()) return@let

            val locationDataModel = AppDataModel(R.string.LOCATION, R.drawable.ic_map_pin, locations, SectionType.LOCATION)
            appDataModels.add(locationDataModel)
        }
        aboutUsHelper.simplePhones?.let { phones ->
            if (phones.isEmpty()) return@let

            val phoneDataModel = AppDataModel(R.string.PHONE, R.drawable.ic_about_app_phone, phones, SectionType.PHONE)
            appDataModels.add(phoneDataModel)
        }
        aboutUsHelper.email?.let { email ->
            if (email.isEmpty()) return@let

            val emailDataModel = AppDataModel(R.string.EMAIL, R.drawable.ic_about_email, email, SectionType.EMAIL)
            appDataModels.add(emailDataModel)
        }

        appDataAdapter.addAll(appDataModels)
    }

    private fun isFirstLocationAvailable(): Boolean = appDetails.locations.first().coordinates != null

    private fun initSchedule() {
        // Combines the time offset with the daily schedules; the adapter receives the schedules as
        // ShopSchedule exposes them.
        val shopSchedule = ShopSchedule(appDetails.timeOffsetInHours, appDetails.dailySchedules)
        scheduleAdapter.addAll(shopSchedule.dailySchedules)
        // A missing all-time flag counts as false.
        initStatusView(appDetails.isShopAvailableAllTime ?: false)
    }

    protected abstract fun initAppName(name: String)
    protected abstract fun initStatusView(isShopOpen: Boolean)

    private fun initTermsOfUseButton() {
        // The text is set even when the button is then hidden.
        businessTermsTv.text = businessTermsTitle
        if (menuController.appConfigStorage.termsOfUse.fileName.isNullOrEmpty()) {
            hideBusinessTerms()
        }
    }

    protected abstract fun hideBusinessTerms()

    override fun isDrawerEnabled() = true

    override fun onRequestAppDetailsError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestAppDetailsError")
        swipeRefreshView.isRefreshing = false
        // The spinner stops and a toast is shown, while content from an earlier successful load
        // stays on screen.
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * Builds the handler given to AboutDataAdapter; it reads appDetails only when a row is tapped,
     * so rows tapped after a refresh use the latest model.
     */
    private fun sectionClickHandler(): (SectionType) -> Unit = { sectionType: SectionType ->
        when (sectionType) {
            SectionType.LOCATION -> {
                val locations = appDetails.locations
                // More than one location opens a chooser listing the helper's simple locations;
                // otherwise the first address goes straight to the location handler.
                if (locations.size > 1) {
                    showAlertDialog(context!!, aboutUsHelper.simpleLocations, locationClickHandler())
                } else {
                    locationClickHandler().invoke(locations[0].address)
                }
            }
            SectionType.PHONE -> {
                val phoneNumbers = appDetails.phoneNumbers
                // Same pattern as locations: a chooser for several numbers, otherwise the first
                // number is used directly.
                if (phoneNumbers.size > 1) {
                    showAlertDialog(context!!, aboutUsHelper.simplePhones, phoneNumberClickHandler())
                } else {
                    phoneNumberClickHandler().invoke(phoneNumbers[0].phoneNumber)
                }
            }
            SectionType.EMAIL -> startSendingEmail(this, appDetails.email)
            else -> Unit
        }
    }

    /**
     * Each call returns a new lambda; the fragment is passed as host and the map zoom level is
     * reused for the location.
     */
    private fun locationClickHandler() = { location: String ->
        aboutUsHelper.handleLocationClick(location, DEFAULT_ZOOM_LEVEL, this)
    }

    private fun phoneNumberClickHandler() = { phoneNumber: String ->
        aboutUsHelper.handlePhoneClick(phoneNumber, this)
    }

    /**
     * MAIN thread mode delivers the event on the main thread, where starting the share activity is
     * allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareLinkEventReceived(event: ShareLinkEvent) {
        presenter.setAppSharedTrue()
        startShareTextIntent(context!!, menuController.appConfigStorage.appSettings.shareConfig.app)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareQrCodeEventReceived(event: ShareQRCodeEvent) {
        presenter.setAppSharedTrue()
        // Shares the image whose URI arrives with the event rather than the configured text.
        startShareImageIntent(context!!, event.sharedBitmapUri)
    }

    /**
     * Hooks for subclasses: onViewInflated runs in onViewCreated, getLayoutResId in onCreateView,
     * onAppDetailsReceived on each successful load and setTitle on every resume.
     */
    protected abstract fun onViewInflated(root: View)
    protected abstract fun getLayoutResId(): Int
    protected abstract fun onAppDetailsReceived(appDetails: AppDetailsModel)
    protected abstract fun setTitle(title: String)
    abstract override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int)

    companion object {
        val TAG: String = BaseAboutUsFragment::class.java.simpleName

        // Used both for the map camera in onMapReady and for location taps handled by
        // aboutUsHelper.
        const val DEFAULT_ZOOM_LEVEL = 17f

        const val ABOUT_BLANK_URL = "about:blank"

        const val APP_ID_EXTRA = "APP_ID_EXTRA"

        // The returned bundle must be set as the fragment's arguments, because onViewCreated reads
        // APP_ID_EXTRA from them with a non-null assertion.
        fun getArgumentsBundle(appId: Int): Bundle {
            return Bundle().apply {
                putInt(APP_ID_EXTRA, appId)
            }
        }
    }
}
