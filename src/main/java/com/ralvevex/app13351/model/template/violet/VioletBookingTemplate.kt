/*
 * Gives the booking flow its violet look by overriding AbstractBookingTemplate, so code that holds
 * only the abstract template gets violet fragments and rows. Each factory hands its arguments
 * straight to the fragment's newInstance, carrying the user's choices forward. A category id and
 * name open the services screen. A service id, category name, optional description and extra
 * service ids open the calendar. A calendar item with a staff id opens confirmation. The class
 * holds no state, so calls need no order.
 */
package com.ralvevex.app13351.model.template.violet

import android.view.ViewGroup
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.booking.calendar.fragment.VioletBookingCalendarFragment
import com.ralvevex.app13351.fragment.booking.category.VioletBookingCategoryFragment
import com.ralvevex.app13351.fragment.booking.confirm.VioletBookingConfirmFragment
import com.ralvevex.app13351.fragment.booking.services.VioletBookingServicesFragment
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app13351.recycler.holder.booking.confirmservice.VioletBookingConfirmServiceViewHolder
import com.ralvevex.app13351.recycler.holder.booking.service.additionalservice.VioletAdditionalServiceViewHolder
import com.ralvevex.app13351.recycler.holder.payment.VioletPaymentTypeViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

class VioletBookingTemplate : AbstractBookingTemplate() {

    /**
     * Returns only the violet category row layout id; the caller does the inflating.
     */
    override fun getBookingCategoryLayoutRes() = R.layout.item_booking_category_violet

    override fun createCategoryFragment() = VioletBookingCategoryFragment.newInstance()

    override fun createServicesFragment(categoryId: Int, categoryName: String) =
                        VioletBookingServicesFragment.newInstance(categoryId, categoryName)

    /**
     * The description may be null and additionalServiceIds is not checked, so null or an empty
     * list reaches the fragment unchanged.
     */
    override fun createCalendarFragment(serviceId: Int, categoryName: String,
                                        description: String?, additionalServiceIds: List<Int>) =
                VioletBookingCalendarFragment.newInstance(serviceId, categoryName, description, additionalServiceIds)

    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int) =
                VioletBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)

    /**
     * Each view holder factory inflates its violet row layout into parent and passes the view,
     * with menuController, to the holder's constructor, so every call builds a new view.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController) =
                VioletAdditionalServiceViewHolder(parent.inflate(R.layout.item_booking_additional_service_violet), menuController)

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController) =
                VioletBookingConfirmServiceViewHolder(parent.inflate(R.layout.item_booking_confirm_service_violet), menuController)

    override fun getPaymentTypeViewHolder(parent: ViewGroup,
                                          menuController: MenuController) =
                VioletPaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_violet), menuController)
}
