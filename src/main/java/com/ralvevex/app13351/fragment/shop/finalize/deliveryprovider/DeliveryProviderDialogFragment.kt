/*
 * Shows a bottom sheet listing delivery providers and hands the tapped one to a callback.
 * newInstance stores the callback in a field and the list in the arguments bundle. onCreate takes
 * the menu controller from the host activity, and onViewCreated then fills the recycler from the
 * bundle. The lazily built adapter reads both the controller and the callback, so it must not be
 * touched before onCreate has run and a listener is set.
 */
package com.ralvevex.app13351.fragment.shop.finalize.deliveryprovider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app13351.recycler.adapter.shop.finalize.delivery.DeliveryProviderRecyclerAdapter
import com.ralvevex.app13351.recycler.decoration.LineDividerItemDecorator
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import timber.log.Timber

class DeliveryProviderDialogFragment: BottomSheetDialogFragment() {

    companion object {
        /**
         * Bundle key used both when writing the list in setUpFragment and when reading it back in
         * initRecycler.
         */
        private const val DELIVERY_PROVIDES_PREF = "DELIVERY_PROVIDES_PREF"

        val TAG: String = DeliveryProviderDialogFragment::class.java.simpleName

        fun newInstance(
            deliveryProviders: ArrayList<DeliveryProvider>,
            listener: (DeliveryProvider) -> Unit
        ): DeliveryProviderDialogFragment {
            val fragment = DeliveryProviderDialogFragment()
            fragment.setUpFragment(deliveryProviders, listener)
            return fragment
        }
    }

    private lateinit var menuController: MenuController

    private lateinit var onSelectDeliveryProviderListener: (DeliveryProvider) -> Unit

    /**
     * Lazy so construction waits until menuController and the listener are assigned; reading it
     * earlier throws for an uninitialized lateinit property.
     */
    val recyclerAdapter: DeliveryProviderRecyclerAdapter by lazy {
        DeliveryProviderRecyclerAdapter(menuController, onSelectDeliveryProviderListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a MenuActivity, otherwise this cast throws.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.dialog_fragment_delivery_provider, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // A dialog the system recreated has lost its listener; the checkout screen opens a new one.
        if (!::onSelectDeliveryProviderListener.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        initRecycler()
        view.findViewById<ImageView>(R.id.closeDialogIv).setOnClickListener {
            dismiss()
        }
    }

    private fun initRecycler() {
        // Read from arguments rather than a field because the bundle is restored with the
        // fragment; a missing bundle yields null, passed on to addAll as is.
        val deliveryProviders = arguments?.getParcelableArrayList<DeliveryProvider>(DELIVERY_PROVIDES_PREF)

        val linearLayoutManager = LinearLayoutManager(context)

        with(view!!.findViewById<RecyclerView>(R.id.recyclerView)) {
            layoutManager = linearLayoutManager
            adapter = recyclerAdapter

            addItemDecoration(LineDividerItemDecorator(
                ContextCompat.getDrawable(context!!, R.drawable.recycler_payment_methods_divider_violet)))
        }

        recyclerAdapter.addAll(deliveryProviders)
    }

    /**
     * The listener lives only in this instance, while the list goes into arguments, which is why a
     * recreated dialog keeps its data but not its callback.
     */
    private fun setUpFragment(deliveryProviders: ArrayList<DeliveryProvider>, listener: (DeliveryProvider) -> Unit) {
        onSelectDeliveryProviderListener = listener
        val bundle = Bundle()
        bundle.putParcelableArrayList(DELIVERY_PROVIDES_PREF, deliveryProviders)
        arguments = bundle
    }
}
