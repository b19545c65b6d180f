/*
 * Shows a list of AppDataModel entries in rows whose layout comes from the menu controller's main
 * template, and hands the section click callback to every view holder it creates.
 */
package com.ralvevex.app13351.recycler.adapter.about

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.about.appdata.AppDataModel
import com.ralvevex.app13351.model.about.appdata.SectionType
import com.ralvevex.app13351.recycler.holder.about.AboutDataViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

class AboutDataAdapter(private val menuController: MenuController,
                       private val onSectionClicked: (SectionType) -> Unit) : RecyclerView.Adapter<AboutDataViewHolder>() {

    /**
     * The adapter owns this list, and its size is the item count; callers change it only through
     * addAll.
     */
    private val appDataModels = mutableListOf<AppDataModel>()

    /**
     * Clears the rows before adding the new ones, so the list passed in replaces them. Calling it
     * twice with the same list shows it once.
     */
    fun addAll(appDataModels: List<AppDataModel>) {
        this.appDataModels.clear()
        this.appDataModels.addAll(appDataModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutDataViewHolder {
        val view = parent.inflate(menuController.mainTemplate.getAppDataLayoutId())
        return AboutDataViewHolder(view, onSectionClicked)
    }

    override fun onBindViewHolder(holder: AboutDataViewHolder, position: Int) {
        holder.bind(appDataModels[position])
    }

    override fun getItemCount() = appDataModels.size
}
