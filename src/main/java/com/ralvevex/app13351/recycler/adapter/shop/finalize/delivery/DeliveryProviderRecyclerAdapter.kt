/*
 * Shows delivery providers and keeps one row selected. addAll replaces the list. Each row is bound
 * with the menu controller's current currency and with whether it sits at the selected position. A
 * tap stores that position, redraws every row so the old mark clears, then hands the provider to
 * the callback.
 */
package com.ralvevex.app13351.recycler.adapter.shop.finalize.delivery

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app13351.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder

/**
 * Delivery providers priced in the current currency. A tap marks the row as selected and reports
 * its provider.
 */
class DeliveryProviderRecyclerAdapter(private val menuController: MenuController,
                                      private val onSelectDeliveryProvider: (DeliveryProvider) -> Unit)
    : RecyclerView.Adapter<BaseDeliveryProviderViewHolder>() {

    private val providers = mutableListOf<DeliveryProvider>()
    /**
     * Starts at NO_POSITION, so no row is marked until a tap; addAll does not reset it, so after a
     * replace the same index stays marked.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    /**
     * Replaces the rows; null leaves the list empty.
     */
    fun addAll(deliveryProviders: List<DeliveryProvider>?) {
        providers.clear()
        deliveryProviders?.let { providers.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            menuController.shopTemplate.getDeliveryProviderViewHolder(LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: BaseDeliveryProviderViewHolder, position: Int) {
        val provider = providers[position]
        holder.bind(provider, menuController.currency, position == selectedPosition)
        holder.itemView.setOnClickListener {
            // Reads the holder's position at tap time rather than the bound one, so the mark
            // follows the row even if rows moved since binding.
            selectedPosition = holder.adapterPosition
            notifyDataSetChanged()
            onSelectDeliveryProvider(provider)
        }
    }

    override fun getItemCount() = providers.size
}
