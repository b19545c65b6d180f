/*
 * Renders one about-section card: logo, title and the section's data lines. Clicking the card
 * reports that section's type through the listener given to the constructor.
 */
package com.ralvevex.app13351.recycler.holder.about

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.about.appdata.AppDataModel
import com.ralvevex.app13351.model.about.appdata.SectionType

class AboutDataViewHolder(
    private val root: View,
    private val listener: (SectionType) -> Unit) :
    RecyclerView.ViewHolder(root) {

    /**
     * findViewById gives null when the layout has no view with this id, which is why bind reaches
     * this view through a safe call.
     */
    private val sectionIv = root.findViewById<ImageView>(R.id.section_logo_iv)
    private val sectionNameTv = root.findViewById<TextView>(R.id.section_name_tv)
    private val dataListTv = root.findViewById<TextView>(R.id.data_list_tv)

    fun bind(appDataModel: AppDataModel) {
        sectionIv?.setImageResource(appDataModel.sectionLogoId)
        sectionNameTv.setText(appDataModel.sectionTitleId)
        // Puts each data entry on its own line: ["a", "b"] becomes "a\nb", and an empty list
        // leaves the text empty.
        dataListTv.text = TextUtils.join("\n", appDataModel.dataList)
        // The listener is set again on every bind, so a recycled holder reports the section it is
        // showing now, not one it showed earlier.
        root.setOnClickListener {
            listener.invoke(appDataModel.sectionType)
        }
    }
}
