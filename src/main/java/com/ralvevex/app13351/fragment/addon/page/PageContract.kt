/*
 * Defines how a tab's sections are loaded page by page: the presenter's getSections answers
 * through onSectionsReceived or onSectionsRequestError on the view, passing along whether the
 * request was a pagination one.
 */
package com.ralvevex.app13351.fragment.addon.page

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.BasePaginationListView
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.addon.TabSectionsItem

interface PageContract {
    interface View : BasePaginationListView {
        fun onSectionsReceived(sections: PaginationResponse<TabSectionsItem>, pagination: Boolean)

        fun onSectionsRequestError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun getSections(tabId: Int, lastSectionId: Int?, isPagination: Boolean)
    }
}
