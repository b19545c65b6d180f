/*
 * Shows a product's list of Description items in a vertical RecyclerView on a screen without the
 * navigation drawer, with subclasses supplying the layout, cart menu and title handling. A
 * subclass factory stores the list in the fragment arguments through getArgumentsBundle. onCreate
 * turns on the options menu and takes the hosting MenuActivity as menuController. onViewCreated
 * then reads the list back, sets the title and fills the list. The cart counter in the menu is
 * refreshed through menuController each time the options menu is prepared.
 */
package com.ralvevex.app13351.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.shop.productdetails.Description
import com.ralvevex.app13351.recycler.adapter.shop.AboutProductRecyclerAdapter
import com.ralvevex.app13351.util.extension.android.view

import timber.log.Timber

abstract class BaseAboutProductFragment : Fragment(), OnDrawerOptionEnabled {

    private val aboutProductRv by view<RecyclerView>(R.id.about_product_recycler)
    /**
     * Stays null until onViewCreated runs, and remains null if no arguments were set.
     */
    private var aboutProductModels: ArrayList<Description>? = null

    protected lateinit var menuController: MenuController

    companion object {
        val TAG = BaseAboutProductFragment::class.java.name!!

        private const val DETAILS_LIST_PREF = "DETAILS_LIST_PREF"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Throws ClassCastException if the host is not a MenuActivity; must run before
        // onViewCreated and onPrepareOptionsMenu, which both use menuController.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        Timber.d("onCreateView")
        val view = inflater.inflate(getLayoutId(), container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the key that getArgumentsBundle writes.
        aboutProductModels = arguments?.getParcelableArrayList(DETAILS_LIST_PREF)
        // Subclass setTitle implementations call requireView, so this only works once the view
        // exists, as it does here.
        setTitle(getString(R.string.DETAILS))
        initRecycler()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(getMenuId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menuController.productCartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val aboutProductRvAdapter = AboutProductRecyclerAdapter(menuController)
        // A missing or empty list leaves the RecyclerView with no layout manager or adapter, so
        // nothing is shown.
        aboutProductModels?.takeIf { it.isNotEmpty() }?.let { list ->
            aboutProductRv.let {
                it.layoutManager = layoutManager
                it.adapter = aboutProductRvAdapter
                aboutProductRvAdapter.updateList(list)
            }
        }
    }

    protected fun getArgumentsBundle(aboutProductModels: List<Description>): Bundle {
        val bundle = Bundle()
        // Copies into an ArrayList because Bundle stores parcelable lists only in that type.
        bundle.putParcelableArrayList(DETAILS_LIST_PREF, ArrayList(aboutProductModels))
        return bundle
    }

    /**
     * Keeps the navigation drawer unavailable on this screen.
     */
    override fun isDrawerEnabled(): Boolean = false

    protected abstract fun setTitle(title: String)

    protected abstract fun getLayoutId(): Int

    protected abstract fun getMenuId(): Int
}
