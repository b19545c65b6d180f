/*
 * Shows the product details list in the substance layout with its cart menu. Once the base class
 * has filled the list and set the title, the custom substance toolbar and the inner toolbar are
 * set up through menuController.
 */
package com.ralvevex.app13351.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.productdetails.Description
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

class SubstanceAboutProductFragment : BaseAboutProductFragment() {

    companion object {
        @JvmStatic
        fun newInstance(aboutProductModels: List<Description>): SubstanceAboutProductFragment {
            val fragment = SubstanceAboutProductFragment()
            // The list goes straight to getArgumentsBundle, which makes its own ArrayList copy.
            fragment.arguments = fragment.getArgumentsBundle(aboutProductModels)
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so menuController is set and the title has already been
        // applied to the toolbar.
        menuController.initSubstanceToolbar(requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar),
                requireView().findViewById(R.id.toolbar))
    }

    override fun setTitle(title: String) {
        // The substance layout must contain R.id.toolbar, or this call fails.
        requireView().findViewById<Toolbar>(R.id.toolbar).title = title
    }

    override fun getLayoutId(): Int = R.layout.fragment_substance_about_product

    override fun getMenuId(): Int = R.menu.menu_substance_cart
}
