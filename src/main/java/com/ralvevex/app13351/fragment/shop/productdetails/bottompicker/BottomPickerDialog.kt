/*
 * Shows a bottom sheet where the user picks product options and confirms them. newInstance puts
 * the product model into the arguments bundle and sets the selection callback directly on the
 * field. onCreate takes the MenuController from the host activity. onViewCreated reads the model
 * back and builds an OptionsController over the recycler. On confirm, the controller is asked
 * whether any option is still unselected. If none is, the callback gets the selected dimension and
 * the sheet closes; otherwise an error toast is shown.
 */
package com.ralvevex.app13351.fragment.shop.productdetails.bottompicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.shop.productdetails.base.OptionsController
import com.ralvevex.app13351.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.view.ItemPickerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomPickerDialog : BottomSheetDialogFragment() {

    private lateinit var menuController: MenuController
    private lateinit var optionsController: OptionsController
    private lateinit var onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected

    private var productModel: BaseProductModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must be a MenuActivity, or the cast fails. This runs in onCreate so
        // that menuController is set before onViewCreated reads the shop template from it.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_picker_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the model stored by newInstance under PRODUCT_MODEL_EXTRA.
        productModel = arguments?.getParcelable(PRODUCT_MODEL_EXTRA)

        val shopTemplate = menuController.shopTemplate
        // The shop template sets up the confirm button first. initClickListeners runs afterwards,
        // so its listener replaces any listener set here.
        shopTemplate.initConfirmPickButton(requireView().findViewById(R.id.confirmPickBtn), menuController,
                resources)
        val optionsRecycler = view.findViewById<RecyclerView>(R.id.pickerValuesRecycler)
        // The controller is built only when the arguments carry a model.
        productModel?.let {
            optionsController = OptionsController(it, optionsRecycler, menuController)
        }

        initClickListeners()
    }

    private fun initClickListeners() {
        requireView().findViewById<Button>(R.id.confirmPickBtn).setOnClickListener { onConfirmClicked() }
        requireView().findViewById<ImageView>(R.id.closeDialogIv).setOnClickListener { dismiss() }
    }

    private fun onConfirmClicked() {
        // Confirming is allowed only once every option has a selection.
        if (!optionsController.hasUnselectedOption) {
            // The callback is set only by newInstance, so a dialog built any other way just
            // closes.
            if (::onDimensionItemSelected.isInitialized) {
                onDimensionItemSelected.updatePrice(optionsController.selectedDimension)
            }
            dismiss()
        } else {
            context?.let { it.showErrorToast(R.string.CHOSE_ALL_OPTIONS) }
        }
    }

    companion object {
        val TAG = BottomPickerDialog::class.java.name
        private const val PRODUCT_MODEL_EXTRA =  "DIMENSIONS_LIST_PREF"

        @JvmStatic
        fun newInstance(productModel: BaseProductModel, onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected): BottomPickerDialog {
            val dialog = BottomPickerDialog()
            dialog.onDimensionItemSelected = onDimensionItemSelected
            val bundle = Bundle()
            bundle.putParcelable(PRODUCT_MODEL_EXTRA, productModel)
            dialog.arguments = bundle
            return dialog
        }
    }
}
