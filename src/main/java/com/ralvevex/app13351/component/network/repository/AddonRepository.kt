/*
 * Wraps AddonApi requests for app pages, paginated tab sections and page sharing. Each method
 * builds its request from AddonApi and passes it on, with the caller's coroutine context, its
 * success and failure callbacks and the shared TokenErrorHandler, to runAsync or
 * runWithoutResultAsync.
 */
package com.ralvevex.app13351.component.network.repository

import com.ralvevex.app13351.component.network.TokenErrorHandler
import com.ralvevex.app13351.component.network.api.AddonApi
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.addon.AppPageModel
import com.ralvevex.app13351.model.addon.PageEmailModel
import com.ralvevex.app13351.model.addon.TabSectionsItem
import com.ralvevex.app13351.util.extension.runAsync
import com.ralvevex.app13351.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

class AddonRepository constructor(private val addonApi: AddonApi,
                                  private val tokenErrorHandler: TokenErrorHandler) {

    fun getAppPages(pageId: Int, coroutineContext: CoroutineContext, onSuccess: (value: AppPageModel) -> Unit, onFailed: (error: Int, message: String?) -> Unit) =
            addonApi.getAppPages(pageId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * lastSectionId is nullable and is passed through unchanged. The page arrives as a
     * PaginationResponse of TabSectionsItem.
     */
    fun getTabSections(tabId: Int, lastSectionId: Int?, coroutineContext: CoroutineContext, onSuccess: (value: PaginationResponse<TabSectionsItem>) -> Unit, onFailed: (error: Int, message: String?) -> Unit) =
            addonApi.getTabSections(tabId, lastSectionId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * The share request has no value to pass on, so it uses runWithoutResultAsync and onSuccess
     * takes no arguments. Because it has a block body, this method returns Unit.
     */
    fun sendSharePage(pageEmailModel: PageEmailModel, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (error: Int, message: String?) -> Unit) {
        addonApi.sendSharePage(pageEmailModel).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
