/*
 * Blueberry variant that only picks its layout; toolbar, status bar and title handling come from
 * the essential-style base.
 */
package com.ralvevex.app13351.fragment.booking.category

import com.ralvevex.app13351.R

class BlueberryBookingCategoryFragment : BaseEssentialStyleBookingCategoryFragment() {

    override fun getLayoutRes() = R.layout.fragment_booking_category_blueberry

    companion object {

        fun newInstance() = BlueberryBookingCategoryFragment()

    }

}
