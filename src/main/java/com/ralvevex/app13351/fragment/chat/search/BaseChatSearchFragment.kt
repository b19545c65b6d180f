/*
 * Runs a chat search screen that looks up conversations as the user types and, once the
 * conversation results run out, goes on to users who have no conversation yet. Text changes from
 * the animated search view go to requestConversations, which asks the presenter for a first page.
 * Presenter callbacks then fill ChatSearchAdapter, and scroll events page through whichever list
 * is active. The isLoading, isSearchUser and isQueryPending flags are shared by all these paths,
 * so only one request runs at a time and a query typed during a request is replayed.
 * menuController must be set in onAttach before onViewCreated builds the presenter and recycler.
 */
package com.ralvevex.app13351.fragment.chat.search

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.BasePaginationListFragment
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13351.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app13351.recycler.adapter.chat.ChatSearchAdapter
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.extension.android.hideKeyboard
import com.ralvevex.app13351.util.extension.android.setInputAdjustResize
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.isEmptyOrNullCollection
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.view.AnimatedSearchView
import com.ralvevex.app13351.view.PlaceholderView
import com.ralvevex.app13351.view.RecyclerViewWithEmptyPlaceholder
import timber.log.Timber

abstract class BaseChatSearchFragment : BasePaginationListFragment(), ChatSearchContract.View {

    /**
     * Taken from the host activity in onAttach; it supplies the brand color, the navigation
     * controller and the presenter's dependency.
     */
    protected lateinit var menuController: MenuController
    private lateinit var presenter: ChatSearchContract.Presenter
    private lateinit var searchAdapter: ChatSearchAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * These hold the latest page of each kind. loadMoreItems reads the last item's id as the
     * cursor for the next page, and isLastItem checks whichever one isSearchUser selects.
     */
    private lateinit var newUserPaginationResponse: PaginationResponse<NewUserConversationModel>
    private lateinit var chatSearchModel: PaginationResponse<ChatConversationModel>
    /**
     * Set before every presenter request and cleared when its callback handles the result, so
     * scrolling, typing and refresh never start a second request at once.
     */
    private var isLoading: Boolean = false

    protected val toolbar by view<Toolbar>(R.id.toolbar)

    private val animatedSearch by view<AnimatedSearchView>(R.id.animated_search_view)
    private val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    private val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler)
    private val placeholder by view<PlaceholderView>(R.id.empty_placeholder)
    /**
     * True while paging users rather than conversations; it chooses the response, the presenter
     * call and the cursor type in loadMoreItems.
     */
    private var isSearchUser: Boolean = false
    /**
     * True when the query text changed while a request was loading; the next callback restarts the search.
     */
    private var isQueryPending: Boolean = false

    private fun isLastItem() = (if (isSearchUser) newUserPaginationResponse else chatSearchModel).isLast()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun isDrawerEnabled() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is created before initAnimatedSearchView, since text changes from the
        // search view go straight to the presenter.
        presenter = ChatSearchPresenter(this, menuController)
        initRecycler()
        initRefreshLayout()
        activity!!.setInputAdjustResize()
        initAnimatedSearchView()
    }

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this@BaseChatSearchFragment)
    }

    private fun initRecycler() {
        searchAdapter = ChatSearchAdapter(menuController, this@BaseChatSearchFragment)
        placeholder.setColor(menuController.brandColor)
        placeholder.showEmptySearchResults()

        linearLayoutManager = LinearLayoutManager(activity)

        with(recycler) {
            setHasFixedSize(true)
            setEmptyView(placeholder)
            layoutManager = linearLayoutManager
            // The scroll listener is given the same layout manager that isNeedToLoadMore queries
            // for the last fully visible position.
            addOnScrollListener(getRecyclerListener(linearLayoutManager, this@BaseChatSearchFragment))
            adapter = searchAdapter
        }
    }

    /**
     * With 10 items, the last fully visible index must be at least 8, giving 8 + 1 >= 10 - 1. Index 9
     * gives 10 >= 9, so any position from there on triggers loading.
     */
    override fun isNeedToLoadMore(): Boolean {
        val lastVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
        val lastVisibleCount = lastVisiblePosition + 1
        val lastDataPosition = searchAdapter.itemCount - 1

        return if (isLoading || isLastItem() || lastVisibleCount < lastDataPosition) false else true
    }

    override fun loadMoreItems() {

        // Raised before the call so scrolling during the request does not page again. The cursor
        // is the id of the last item in the stored page; with a page of 10 conversations, that is
        // the tenth one.
        isLoading = true

        if(isSearchUser) {
            presenter.searchNewUsers(animatedSearch.getText(), newUserPaginationResponse.data.last().id, CONVERSATION_PER_CALL, true)
        } else {
            presenter.searchConversations(animatedSearch.getText(), chatSearchModel.data.last().id, CONVERSATION_PER_CALL, true)
        }
    }

    private fun initAnimatedSearchView() {
        animatedSearch.visibility = View.VISIBLE
        animatedSearch.setOnTextChange {
            requestConversations(it)
        }
        animatedSearch.open()
    }

    override fun onResume() {
        super.onResume()
        setToolbarTitle(getString(R.string.SEARCH))
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.hideKeyboard()
    }

    private fun requestConversations(query: String) {
        Timber.d("requestConversations")

        // A query typed while a request is loading is kept pending and requested once that request
        // returns. An empty query stops the spinner but keeps the current results.
        if(query.isNotEmpty() && !isLoading) {
            isLoading = true
            // A new query always starts with conversations, which ends any user paging left from
            // the previous query.
            isSearchUser = false
            refreshLayout.isRefreshing = true
            presenter.searchConversations(query, null, CONVERSATION_PER_CALL, isPagination = false)
        }
        else if (query.isNotEmpty()) {
            isQueryPending = true
        }
        else {
            refreshLayout.isRefreshing = false
            hideLoading()
        }
    }

    /**
     * Every presenter callback calls this first. If the text changed in the meantime, the arriving
     * result is dropped and isLoading is cleared so requestConversations passes its guard. It
     * returns true so the caller returns without touching the list or the spinner.
     */
    private fun restartIfQueryPending(): Boolean {
        if (!isQueryPending) return false
        isQueryPending = false
        isLoading = false
        requestConversations(animatedSearch.getText())
        return true
    }

    override fun onSearchConversationSuccess(chatSearchModel: PaginationResponse<ChatConversationModel>, isPagination: Boolean) {
        Timber.d("onSearchConversationSuccess = : ${chatSearchModel.data} ")
        if (restartIfQueryPending()) return
        // On the last conversation page the spinner keeps running, because getNewUsersIfNeed
        // starts the user search next and the user callbacks stop it.
        if (!chatSearchModel.isLast()) refreshLayout.isRefreshing = false
        this.chatSearchModel = chatSearchModel
        // This must run before getNewUsersIfNeed, since it clears isLoading and that check would
        // otherwise skip the user search.
        updateConversationResults(chatSearchModel.data, isPagination)
        getNewUsersIfNeed(chatSearchModel)
    }

    // After the last page of conversations, continue with users that have no conversation yet
    private fun getNewUsersIfNeed(chatSearchModel: PaginationResponse<ChatConversationModel>) {
        if(chatSearchModel.isLast() && !isLoading) {
            isLoading = true
            isSearchUser = true
            // The first user page is sent with a null cursor but isPagination true, so its results
            // are appended below the conversations instead of replacing them.
            presenter.searchNewUsers(animatedSearch.getText(), null, CONVERSATION_PER_CALL, isPagination = true)
        }
    }

    private fun updateConversationResults(chatConversations: List<ChatConversationModel>, isPagination: Boolean) {
        isLoading = false

        if (isPagination) {
            searchAdapter.addConversationPaginationList(chatConversations)
        }
        else {
            searchAdapter.addChatConversationList(chatConversations)
        }
    }

    private fun updateUserResults(userConversationModels: List<NewUserConversationModel>, isPagination: Boolean) {
        // The adapter gets a delimiter before the user entries are added.
        searchAdapter.addDelimiter()

        Timber.d("updateUserResults : isPagination = ${isPagination} list = ${userConversationModels}")

        if (isPagination) {
            searchAdapter.addUserPaginationList(userConversationModels)
        }
        else {
            searchAdapter.addUserConversationList(userConversationModels)
        }
    }

    override fun onSearchConversationError(errorId: Int?, errorMsg: String?) {
        if (restartIfQueryPending()) return
        refreshLayout.isRefreshing = false
        placeholder.showEmptySearchResults()
        context!!.showErrorToast(errorId, errorMsg)
        isLoading = false
    }

    override fun onSearchNewUserSuccess(newUserConversationModel: PaginationResponse<NewUserConversationModel>, isPagination: Boolean) {
        Timber.d("onSearchNewUserSuccess: ${newUserConversationModel.data}")
        if (restartIfQueryPending()) return
        refreshLayout.isRefreshing = false
        newUserPaginationResponse = newUserConversationModel
        val list : List<NewUserConversationModel> = newUserConversationModel.data
        // An empty user page adds nothing, not even the delimiter, but its response is still
        // stored so isLastItem sees it.
        if(!list.isEmptyOrNullCollection()) {
            updateUserResults(list, isPagination)
        }
        isLoading = false
    }

    override fun onSearchNewUserError(errorId: Int?, errorMsg: String?) {
        if (restartIfQueryPending()) return
        refreshLayout.isRefreshing = false
        // Switches paging back to conversations, so a later loadMoreItems uses the conversation
        // cursor.
        isSearchUser = false
        placeholder.showEmptySearchResults()
        context!!.showErrorToast(errorId, errorMsg)
        isLoading = false
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // Re-runs the current text; with empty text, requestConversations only stops the spinner.
        requestConversations(animatedSearch.getText())
    }

    override fun onOpenConversationClicked(chatConversation: ChatConversationModel) {
        menuController.navigationController.goExistedChatRoom(chatConversation)
    }

    override fun onCreateConversationClicked(newUserConversationModel: NewUserConversationModel) {
        menuController.navigationController.goInitialChatRoom(newUserConversationModel)
    }

    internal abstract fun setToolbarTitle(title: String)

    companion object {
        val TAG: String = BaseChatSearchFragment::class.java.simpleName
        // Page size sent with every search request, for first pages and following ones alike.
        protected const val CONVERSATION_PER_CALL = 10
    }
}
