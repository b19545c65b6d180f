/*
 * Shows the user's notifications in a card that holds a list with dividers, inside a host activity
 * that must implement MenuController. When the view is created, the list and its adapter are set
 * up first, then a presenter is built and asked for the notifications. The answer comes back
 * through onNotificationReceived. That method shows the card and fills the adapter, or hides the
 * card when the list is empty.
 */
package com.ralvevex.app13351.fragment.history.mynotification

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app13351.recycler.adapter.notification.ProfileNotificationAdapter
import com.ralvevex.app13351.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visible
import timber.log.Timber

class MyNotificationFragment : BaseFragment(), MyNotificationContract.View {

    companion object {
        fun newInstance(): MyNotificationFragment {
            return MyNotificationFragment()
        }
    }

    private val card: CardView by view(R.id.card)

    private lateinit var menuController: MenuController
    private lateinit var presenter: MyNotificationContract.Presenter
    private lateinit var recyclerAdapter: ProfileNotificationAdapter

    private val recycler: androidx.recyclerview.widget.RecyclerView by view(R.id.mail_posts_recycler)

    override fun getPresenter(): MyNotificationContract.Presenter {
        return presenter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController or this cast throws. The controller is
        // handed to both the adapter and the presenter.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_history_recycler_layout_blueberry, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        recycler.addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(recycler.context, R.drawable.recycler_profile_line_divider)))
        recycler.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(recycler.context)
        recyclerAdapter = ProfileNotificationAdapter(menuController)
        recycler.adapter = recyclerAdapter

        // Created only after the adapter is assigned, so a reply delivered at once still finds
        // recyclerAdapter initialized.
        presenter = MyNotificationPresenter(this, menuController)

        presenter.requestMyNotificationList()
    }

    override fun onNotificationReceived(notifications: List<MyNotificationModel>) {

        if (notifications.isNotEmpty()) {
            card.visible()
            // Gives the adapter a new mutable copy rather than the caller's list.
            recyclerAdapter.setNotification(notifications.toMutableList())
        }
        else {
            // An empty list hides the whole card and leaves the adapter's current contents as they
            // are.
            card.gone()
        }
    }
}
