/*
 * Declares Retrofit endpoints for app pages: the config for a page id, paged tab sections, and
 * emailing a shared page. Each call returns a Deferred that a coroutine awaits for the parsed
 * body.
 */
package com.ralvevex.app13351.component.network.api

import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.addon.AppPageModel
import com.ralvevex.app13351.model.addon.PageEmailModel
import com.ralvevex.app13351.model.addon.TabSectionsItem
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AddonApi {
    @GET("AppPage/Config")
    fun getAppPages(@Query("pageId") pageId: Int): Deferred<AppPageModel>

    /**
     * A null lastSectionId is dropped from the query string rather than sent empty.
     */
    @GET("AppPage/Sections")
    fun getTabSections(@Query("tabId") tabId: Int, @Query("lastSectionId") lastSectionId: Int?): Deferred<PaginationResponse<TabSectionsItem>>

    @POST("AppPage/Email")
    fun sendSharePage(@Body pageEmailModel: PageEmailModel): Deferred<ResponseBody>
}
