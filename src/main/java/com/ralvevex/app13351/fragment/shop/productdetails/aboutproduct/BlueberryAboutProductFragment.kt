/*
 * Shows the product details list in the blueberry layout with its cart menu. After the base class
 * fills the list and sets the title, it styles the toolbar and status bar through menuController.
 */
package com.ralvevex.app13351.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.productdetails.Description
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar

class BlueberryAboutProductFragment : BaseAboutProductFragment() {

    companion object {
        @JvmStatic
        fun newInstance(aboutProductModels: List<Description>): BlueberryAboutProductFragment {
            val fragment = BlueberryAboutProductFragment()
            fragment.arguments = fragment.getArgumentsBundle(ArrayList(aboutProductModels))
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so menuController is set and the list is already bound;
        // the layout must contain both ids.
        menuController.initEssentialStyleToolbarAndStatusBar(requireView().findViewById(R.id.toolbar), requireView().findViewById(R.id.statusBar))
    }

    override fun setTitle(title: String) {
        // The layout must contain R.id.toolbar, or this call fails.
        requireView().findViewById<Toolbar>(R.id.toolbar).title = title
    }

    override fun getLayoutId(): Int = R.layout.fragment_blueberry_about_product

    override fun getMenuId(): Int = R.menu.menu_blueberry_cart
}
