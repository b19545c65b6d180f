/*
 * Shows booking categories in a RecyclerView; tapping a row asks the menu controller's navigation
 * controller to open the services of that category by its id and title. The row layout comes from
 * the controller's booking template, and rows appear only after setBookingCategories fills the
 * list.
 */
package com.ralvevex.app13351.recycler.adapter.booking.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.BookingCategory
import com.ralvevex.app13351.recycler.holder.booking.category.BookingCategoryViewHolder

class BookingCategoryAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BookingCategoryViewHolder>() {

    private val bookingCategories = ArrayList<BookingCategory>()

    override fun onBindViewHolder(holder: BookingCategoryViewHolder, position: Int) {
        holder.bind(bookingCategories[position])
        // The id and title are read from the list at the bound position when the row is tapped,
        // not when it is bound.
        holder.itemView.setOnClickListener {
            menuController.navigationController.goBookingServices(
                    bookingCategories[position].id, bookingCategories[position].title)
        }
    }

    override fun getItemCount(): Int = bookingCategories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingCategoryViewHolder =
            BookingCategoryViewHolder(
                    LayoutInflater.from(parent.context).inflate(menuController.bookingTemplate.getBookingCategoryLayoutRes(),
                            parent, false), menuController)

    /**
     * Clears first, so passing an empty list leaves zero rows.
     */
    fun setBookingCategories(bookingCategories: List<BookingCategory>) {
        this.bookingCategories.clear()
        this.bookingCategories.addAll(bookingCategories)
        notifyDataSetChanged()
    }
}
