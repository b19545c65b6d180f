/*
 * Shows a tab's sections in a vertical list that fetches more pages while scrolling. onViewCreated
 * builds the presenter and the recycler, then requests the first page with no cursor. Each reply
 * arrives in onSectionsReceived, which stores the latest response and passes its items to the
 * adapter with the pagination flag. The scroll listener asks isNeedToLoadMore, and loadMoreItems
 * requests the next page using the last item's id as the cursor. isLoading blocks duplicate
 * requests until a reply or an error arrives.
 */
package com.ralvevex.app13351.fragment.addon.page

import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.BasePaginationListFragment
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.addon.TabSectionsItem
import com.ralvevex.app13351.recycler.adapter.page.SectionRecyclerAdapter
import com.ralvevex.app13351.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.toast.showErrorToast

class PageFragment : BasePaginationListFragment(), PageContract.View {
    private val sectionsRv: RecyclerView by view(R.id.sections_recycler_view)

    private lateinit var presenter: PagePresenter
    private lateinit var menuController: MenuController
    private lateinit var sectionRecyclerAdapter: SectionRecyclerAdapter
    private lateinit var sectionsRecyclerLayoutManager: LinearLayoutManager

    private var isLoading = false
    private var tabId = 0
    /**
     * Assigned only in onSectionsReceived; isNeedToLoadMore and loadMoreItems read it and throw if
     * no page has arrived yet.
     */
    private lateinit var sectionsPaginationResponse: PaginationResponse<TabSectionsItem>

    companion object {
        private const val TAB_ITEM_ID_ARG = "TAB_ITEM_ID_ARG"
        private const val IS_SHOW_SHARING_ARG = "IS_SHOW_SHARING_ARG"

        fun newInstance(tabId: Int, isShowSharing: Boolean): PageFragment {
            val fragment = PageFragment()
            val args = Bundle()
            args.putInt(TAB_ITEM_ID_ARG, tabId)
            args.putBoolean(IS_SHOW_SHARING_ARG, isShowSharing)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the host activity does not implement MenuController; the
        // presenter and the adapter both need it.
        menuController = activity as MenuController
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = PagePresenter(this, menuController)
        initRecycler()
        // Runs after initRecycler, so sectionRecyclerAdapter is already set when a reply reaches
        // onSectionsReceived.
        requestSectionList()
    }

    private fun requestSectionList() {
        // Missing arguments throw. tabId is stored so that loadMoreItems asks for later pages of
        // the same tab.
        val args = arguments ?: throw NullPointerException()
        tabId = args.getInt(TAB_ITEM_ID_ARG)
        presenter.getSections(tabId, null, false)
    }

    private fun initRecycler() {
        val isShowSharing = arguments?.getBoolean(IS_SHOW_SHARING_ARG) ?: false
        sectionsRecyclerLayoutManager = LinearLayoutManager(context)
        sectionRecyclerAdapter = SectionRecyclerAdapter(menuController, isShowSharing)
        sectionsRv.adapter = sectionRecyclerAdapter
        sectionsRv.layoutManager = sectionsRecyclerLayoutManager
        sectionsRv.addOnScrollListener(getRecyclerListener(sectionsRecyclerLayoutManager, this))
        val padding = sectionsRv.resources.getDimension(
                R.dimen.bottom_page_recycler_item_section_padding).toInt()
        // getDimension gives a float and toInt truncates it, so for example 12.7 px becomes 12.
        sectionsRv.addItemDecoration(SpaceAfterItemsDecoration(padding))
        sectionsRv.addItemDecoration(DividerItemDecoration(sectionsRv.context, DividerItemDecoration.VERTICAL))
    }

    override fun onSectionsReceived(sections: PaginationResponse<TabSectionsItem>, pagination: Boolean) {
        isLoading = false
        sectionsPaginationResponse = sections
        // pagination is false for the first load and true for requests made by loadMoreItems.
        sectionRecyclerAdapter.updateItems(sections.data, pagination)
    }

    override fun onSectionsRequestError(errorId: Int?, errorMsg: String?) {
        isLoading = false
        // Throws if the fragment has lost its context by the time the error arrives.
        context?.let { showErrorToast(it, errorId, errorMsg) } ?:
                throw NullPointerException()
    }

    // More sections are requested once the last loaded item is fully visible
    override fun isNeedToLoadMore(): Boolean {
        val pos = sectionsRecyclerLayoutManager.findLastCompletelyVisibleItemPosition()
        val numItems = sectionRecyclerAdapter.itemCount
        // Example: with 20 items, position 19 fully visible gives 19 + 1 == 20, so this is true
        // unless a load is running or the last page was reached.
        return if (!isLoading && !sectionsPaginationResponse.isLast && pos + 1 == numItems) true else false
    }

    override fun loadMoreItems() {
        isLoading = true
        // The cursor is the id of the last item in the most recent page. last() throws
        // NoSuchElementException if that page came back empty.
        presenter.getSections(tabId, sectionsPaginationResponse.data.last().id, true)
    }

    override fun getLayoutResId() = R.layout.fragment_page

    override fun getPresenter(): PagePresenter = presenter
}
