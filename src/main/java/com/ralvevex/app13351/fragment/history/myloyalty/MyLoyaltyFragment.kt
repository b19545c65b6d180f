/*
 * Shows the user's loyalty entries in a card that holds a vertical list with divider lines. The
 * host activity is taken as the MenuController at attach time. Once the view exists, the fragment
 * sets up the list and adapter, creates the presenter and asks it for data. The presenter answers
 * through onLoyaltyReceived, where a non-empty list fills the adapter and shows the card, and an
 * empty list hides the card.
 */
package com.ralvevex.app13351.fragment.history.myloyalty

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.model.account.MyLoyaltyModel
import com.ralvevex.app13351.recycler.adapter.loyalty.ProfileLoyaltyAdapter
import com.ralvevex.app13351.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visible

import timber.log.Timber

class MyLoyaltyFragment : BaseFragment(), MyLoyaltyContract.View {

    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)
    /**
     * Set in onAttach, so the hosting activity must implement MenuController or the cast throws
     * ClassCastException.
     */
    private lateinit var menuController: MenuController
    /**
     * Assigned only in onViewCreated, so calling getPresenter before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: MyLoyaltyContract.Presenter
    private lateinit var recyclerAdapter: ProfileLoyaltyAdapter

    override fun getPresenter(): MyLoyaltyContract.Presenter = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_history_recycler_layout_blueberry, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        recycler.addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(recycler.context, R.drawable.recycler_profile_line_divider)))
        recycler.layoutManager = LinearLayoutManager(activity)
        recyclerAdapter = ProfileLoyaltyAdapter(menuController)
        recycler.adapter = recyclerAdapter
        // The presenter is created and asked for data only after the adapter exists, because
        // onLoyaltyReceived writes straight into recyclerAdapter.
        presenter = MyLoyaltyPresenter(this, menuController)
        presenter.requestMyLoyaltyList()
    }

    override fun onLoyaltyReceived(loyalties: List<MyLoyaltyModel>) {
        if (loyalties.isNotEmpty()) {
            card.visible()
            // toMutableList gives the adapter a new list rather than the caller's own list.
            recyclerAdapter.setLoyalties(loyalties.toMutableList())
        } else {
            // Hiding the whole card removes both the frame and the empty list from view.
            card.gone()
        }
    }

    companion object {
        fun newInstance() = MyLoyaltyFragment()
    }
}
