/*
 * Supplies the Blueberry-styled screens and list rows for the booking flow, with each override
 * answering one hook of the abstract booking template with a new fragment, layout id or view
 * holder. The fragment factories carry forward what the user picked on the step before. The
 * category id and name go to the services screen. The service id, category name, description and
 * extra service ids go to the calendar. The chosen calendar item and staff id go to confirmation.
 */
package com.ralvevex.app13351.model.template.blueberry

import android.view.ViewGroup
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.booking.calendar.fragment.BlueberryBookingCalendarFragment
import com.ralvevex.app13351.fragment.booking.category.BlueberryBookingCategoryFragment
import com.ralvevex.app13351.fragment.booking.confirm.BlueberryBookingConfirmFragment
import com.ralvevex.app13351.fragment.booking.services.BlueberryBookingServicesFragment
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app13351.recycler.holder.booking.confirmservice.BlueberryBookingConfirmServiceViewHolder
import com.ralvevex.app13351.recycler.holder.booking.service.additionalservice.BlueberryAdditionalServiceViewHolder
import com.ralvevex.app13351.recycler.holder.payment.BlueberryPaymentTypeViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

class BlueberryBookingTemplate : AbstractBookingTemplate() {

    override fun createCategoryFragment() = BlueberryBookingCategoryFragment.newInstance()

    override fun createServicesFragment(categoryId: Int, categoryName: String) =
            BlueberryBookingServicesFragment.newInstance(categoryId, categoryName)

    /**
     * toMutableList builds a new list, so the calendar fragment gets its own mutable copy and
     * changes made there never reach the caller's list; an empty list simply becomes an empty
     * copy.
     */
    override fun createCalendarFragment(serviceId: Int, categoryName: String, description: String?, additionalServiceIds: List<Int>) =
            BlueberryBookingCalendarFragment.newInstance(serviceId, categoryName, description, additionalServiceIds.toMutableList())

    /**
     * selectedStaffId is passed through as an Int alongside the chosen slot, with no check here on
     * its value.
     */
    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int) =
            BlueberryBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)

    /**
     * Unlike the holder hooks, this returns only a layout resource id, leaving inflation and
     * binding to the caller.
     */
    override fun getBookingCategoryLayoutRes() = R.layout.item_booking_category_blueberry

    /**
     * Each holder factory builds its holder on the view from parent.inflate for a Blueberry row
     * layout and hands over the whole menu controller; the confirm-service and payment-type
     * holders below follow the same pattern.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController) =
                BlueberryAdditionalServiceViewHolder(parent.inflate(R.layout.item_booking_additional_service_blueberry), menuController)

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController) =
        BlueberryBookingConfirmServiceViewHolder(parent.inflate(R.layout.item_booking_confirm_service_blueberry), menuController)

    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController) = BlueberryPaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_blueberry), menuController)
}
