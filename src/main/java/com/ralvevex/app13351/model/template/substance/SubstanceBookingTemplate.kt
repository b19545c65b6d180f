/*
 * Gives the booking flow its Substance-styled screens and list rows. The fragments form a chain in
 * which each step's arguments carry the previous step's choice: category id and name go to
 * services, then the chosen service id, category name, description and additional service ids go
 * to the calendar, and the picked CalendarItem and staff id go to confirmation. The three
 * view-holder factories inflate a Substance row layout against the parent and pass the shared
 * MenuController into the holder. The class holds no fields, so one instance can serve any number
 * of screens.
 */
package com.ralvevex.app13351.model.template.substance

import android.view.ViewGroup

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.booking.calendar.fragment.SubstanceBookingCalendarFragment
import com.ralvevex.app13351.fragment.booking.category.SubstanceBookingCategoryFragment
import com.ralvevex.app13351.fragment.booking.confirm.SubstanceBookingConfirmFragment
import com.ralvevex.app13351.fragment.booking.services.SubstanceBookingServicesFragment
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app13351.recycler.holder.booking.confirmservice.SubstanceBookingConfirmServiceViewHolder
import com.ralvevex.app13351.recycler.holder.booking.service.additionalservice.SubstanceAdditionalServiceViewHolder
import com.ralvevex.app13351.recycler.holder.payment.SubstancePaymentTypeViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

class SubstanceBookingTemplate : AbstractBookingTemplate() {

    /**
     * Layout resource id for a category row; callers inflate it themselves, unlike the view-holder
     * factories below that inflate their own layouts.
     */
    override fun getBookingCategoryLayoutRes(): Int = R.layout.item_booking_category_substance

    override fun createCategoryFragment() = SubstanceBookingCategoryFragment.newInstance()
    /**
     * The category name is passed on here so that later screens can show it without looking the
     * category up again by id.
     */
    override fun createServicesFragment(categoryId: Int, categoryName: String): SubstanceBookingServicesFragment =
            SubstanceBookingServicesFragment.newInstance(categoryId, categoryName)
    /**
     * description may be null and additionalServiceIds may be empty; both are forwarded unchanged,
     * with categoryName carried on from the services step.
     */
    override fun createCalendarFragment(serviceId: Int, categoryName: String,
                                        description: String?, additionalServiceIds: List<Int>): SubstanceBookingCalendarFragment =
            SubstanceBookingCalendarFragment.newInstance(serviceId, categoryName, description, additionalServiceIds)
    /**
     * Last step of the chain: the slot chosen on the calendar plus the selected staff id are all
     * the confirmation screen receives.
     */
    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): SubstanceBookingConfirmFragment =
            SubstanceBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)

    /**
     * Each holder factory follows the same pattern, and the layout inflated here must match the
     * views the holder class expects to find.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceAdditionalServiceViewHolder {
        return SubstanceAdditionalServiceViewHolder(
                parent.inflate(R.layout.item_booking_additional_service_substance),
                menuController)
    }

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceBookingConfirmServiceViewHolder {
        return SubstanceBookingConfirmServiceViewHolder(
                parent.inflate(R.layout.item_booking_confirm_service_substance),
                menuController)
    }

    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): SubstancePaymentTypeViewHolder {
        return SubstancePaymentTypeViewHolder(
                parent.inflate(R.layout.item_payment_type_substance),
                menuController)
    }
}
