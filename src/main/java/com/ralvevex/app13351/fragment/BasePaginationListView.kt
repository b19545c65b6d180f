/*
 * Lets the paging logic tell a list screen to hide its loading indicator.
 */
package com.ralvevex.app13351.fragment

interface BasePaginationListView {

    fun hideLoading()
}
