/*
 * Defines what every booking theme must provide: the four booking screens as fragments, a category
 * layout id and three view holders. Each fragment factory takes the inputs its screen needs.
 * Categories take none, and services take a category id and name. The calendar takes a service id,
 * the category name, an optional description and the chosen additional service ids. Confirmation
 * takes a CalendarItem with a staff id.
 */
package com.ralvevex.app13351.model.template.abstracttemplate

import android.view.ViewGroup

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app13351.fragment.booking.category.BaseBookingCategoryFragment
import com.ralvevex.app13351.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app13351.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.recycler.holder.booking.confirmservice.BaseBookingConfirmServiceViewHolder
import com.ralvevex.app13351.recycler.holder.booking.service.additionalservice.BaseAdditionalServiceViewHolder
import com.ralvevex.app13351.recycler.holder.payment.BasePaymentTypeViewHolder

abstract class AbstractBookingTemplate {

    abstract fun createCategoryFragment(): BaseBookingCategoryFragment

    abstract fun createServicesFragment(categoryId: Int, categoryName: String): BaseBookingServicesFragment

    abstract fun createCalendarFragment(serviceId: Int, categoryName: String, description: String?, additionalServiceIds: List<Int>): BaseBookingCalendarFragment

    abstract fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): BaseBookingConfirmFragment

    abstract fun getBookingCategoryLayoutRes(): Int

    /**
     * All three view holder factories receive the parent ViewGroup and a MenuController, and each
     * returns its base holder type.
     */
    abstract fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): BaseAdditionalServiceViewHolder

    abstract fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController): BaseBookingConfirmServiceViewHolder

    abstract fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): BasePaymentTypeViewHolder
}
