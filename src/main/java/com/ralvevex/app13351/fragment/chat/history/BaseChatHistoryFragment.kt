/*
 * Shows the user's chat conversations in a swipe-to-refresh list, with ChatHistoryPresenter
 * fetching them. View setup creates the presenter and adapter, wires the refresh and the
 * placeholder's start button, registers with EventBus and asks for the history. The presenter
 * answers through onConversationsReceived or onConversationsError. Both end by choosing between
 * the list and the placeholder from the adapter's item count. Incoming chat messages arrive on the
 * main thread and either update one row or reload the whole list. Subclasses supply the layout and
 * how the title is shown.
 */
package com.ralvevex.app13351.fragment.chat.history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13351.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app13351.model.settings.NavigationItem
import com.ralvevex.app13351.recycler.adapter.chat.ChatHistoryAdapter
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.view.chatplaceholder.BaseChatPlaceholderView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * The chat inbox of the drawer. While the conversations load, and when there are none, the
 * placeholder is shown; its button starts the support chat. The search item opens the chat search.
 */
abstract class BaseChatHistoryFragment : BaseFragment(), ChatHistoryContract.View {

    companion object {
        val TAG: String = BaseChatHistoryFragment::class.java.simpleName
    }

    /**
     * Assigned in onAttach, so every later callback can use it, including the subclass's setTitle
     * in onResume.
     */
    protected lateinit var menuController: MenuController
    /**
     * presenter and adapter are both created in onViewCreated; any callback that reached them
     * earlier would throw on the unset lateinit.
     */
    private lateinit var presenter: ChatHistoryContract.Presenter
    private lateinit var chatHistoryAdapter: ChatHistoryAdapter

    protected val placeholder: BaseChatPlaceholderView by view(R.id.placeholder)
    private val recycler: RecyclerView by view(R.id.recycler)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)

    abstract fun getLayoutRes(): Int

    abstract fun setTitle(title: String?)

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled() = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // A new presenter is created each time the view is created, bound to this fragment as its
        // view.
        presenter = ChatHistoryPresenter(this, menuController)
        chatHistoryAdapter = ChatHistoryAdapter(menuController)
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter = chatHistoryAdapter
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // The fragment itself is the refresh listener; onRefresh just asks the presenter for the
        // history again.
        refreshLayout.setOnRefreshListener(this)
        placeholder.findViewById<Button>(R.id.start_chat).setOnClickListener {
            menuController.navigationController.goAdminChatRoom()
        }
        // Registered here and unregistered in onDestroyView, so events only arrive while the views
        // exist; registering again without that unregister would make EventBus throw.
        EventBus.getDefault().register(this)
        presenter.requestChatHistory()
    }

    override fun onResume() {
        super.onResume()
        // The title comes from the drawer configuration entry of type CHAT; the subclass decides
        // how a null title is shown.
        setTitle(menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.CHAT))
    }

    override fun onPause() {
        super.onPause()
        // Stops the refresh spinner when the fragment leaves the foreground, even if a request is
        // still running.
        refreshLayout.isRefreshing = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The search item is added in code rather than inflated, uses the platform search icon and
        // always stays in the action bar.
        menu.add(Menu.NONE, R.id.menu_item_search, Menu.NONE, R.string.SEARCH)
                .setIcon(android.R.drawable.ic_menu_search)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_search) {
            menuController.navigationController.goChatSearch()
            return true
        }
        // Other items return false so the activity or other fragments can handle them.
        return false
    }

    override fun onRefresh() {
        presenter.requestChatHistory()
    }

    override fun onConversationsReceived(conversations: List<ChatConversationModel>) {
        refreshLayout.isRefreshing = false
        chatHistoryAdapter.addAll(conversations)
        showPlaceholderIfEmpty()
    }

    override fun onConversationsError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // context!! assumes the fragment is still attached when the error arrives.
        showErrorToast(context!!, errorId, errorMsg)
        showPlaceholderIfEmpty()
    }

    private fun showPlaceholderIfEmpty() {
        // Example: after a failed first load the adapter holds 0 items, so the placeholder and its
        // support container are shown and the list is hidden; with 3 conversations it is the other
        // way round.
        val isEmpty = chatHistoryAdapter.itemCount == 0
        placeholder.visibleIf(isEmpty)
        recycler.visibleIf(!isEmpty)
        if (isEmpty) {
            placeholder.showSupportContainer()
        }
    }

    /**
     * A message for a listed conversation becomes its last message; one for a conversation not
     * listed yet reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(event: ChatMessageReceivedEvent) {
        // Matched by conversation id; -1 means the conversation is not in the adapter yet.
        val position = chatHistoryAdapter.getConversations().indexOfFirst { it.id == event.chatMessage.conversationId }
        if (position == -1) {
            presenter.requestChatHistory()
        } else {
            // The event is passed as the change payload, for the adapter to use when it rebinds
            // that row.
            chatHistoryAdapter.notifyItemChanged(position, event)
        }
    }
}
