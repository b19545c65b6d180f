/*
 * Shows a list of additional services with an on/off flag for each row. The flags are kept in a
 * parallel list of booleans indexed by position. Loading services resets every flag to false.
 * Tapping a row flips its flag, redraws that row and passes the service id and its new state to
 * the listener. unSelectAll clears all flags but keeps the services.
 */
package com.ralvevex.app13351.recycler.adapter.booking.service.additionalservice

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.AdditionalService
import com.ralvevex.app13351.recycler.holder.booking.service.additionalservice.BaseAdditionalServiceViewHolder

class AdditionalServiceAdapter(
    private val menuController: MenuController,
    private val onAdditionalServiceItemClickListener: (Int, Boolean) -> Unit
) : RecyclerView.Adapter<BaseAdditionalServiceViewHolder>() {

    private val additionalServices = mutableListOf<AdditionalService>()
    /**
     * Holds one flag per service and must stay the same length as additionalServices, because
     * binding and clicks read both lists at the same index.
     */
    private val selectedItems = mutableListOf<Boolean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdditionalServiceViewHolder {
        // viewType is ignored, so the booking template alone decides the holder and layout for
        // every row.
        return menuController.bookingTemplate.getAdditionalServiceViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseAdditionalServiceViewHolder, position: Int) {
        holder.bind(additionalServices[position], selectedItems[position])
        holder.itemView.setOnClickListener {
            // Uses the position captured at bind time. For example, a false flag at row 2 becomes
            // true, row 2 is redrawn, and the listener gets that service's id with true.
            selectedItems[position] = !selectedItems[position]
            notifyItemChanged(position)
            onAdditionalServiceItemClickListener(additionalServices[position].id, selectedItems[position])
        }
    }

    override fun getItemCount(): Int = additionalServices.size

    fun setAdditionalServices(additionalServices: List<AdditionalService>) {
        this.additionalServices.clear()
        this.additionalServices.addAll(additionalServices)
        selectedItems.clear()
        this.additionalServices.forEach { selectedItems.add(false) }
        notifyDataSetChanged()
    }

    fun unSelectAll() {
        selectedItems.clear()
        additionalServices.forEach { selectedItems.add(false) }
        notifyDataSetChanged()
    }
}
