/*
 * Shows a product's selectable dimension options in a RecyclerView under a title, and opens a
 * bottom dialog that narrows those options. Setup takes two calls. initPicker stores the product,
 * the full dimension list and a callback. setupPickerMode builds the adapter and layout manager
 * from a template. Both must run before showPicker, updateAvailableValue, isAllOptionsSelected or
 * getSelectedDimension, which read the adapter and the stored models. When the dialog reports a
 * dimension, its options go into the adapter and are marked as selected, and the resulting
 * dimension is passed to the stored callback.
 */
package com.ralvevex.app13351.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app13351.R;
import com.ralvevex.app13351.fragment.shop.productdetails.bottompicker.BottomPickerDialog;
import com.ralvevex.app13351.model.shop.DimensionsModel;
import com.ralvevex.app13351.model.shop.productdetails.dimension.Dimension;
import com.ralvevex.app13351.model.shop.productdetails.option.Option;
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel;
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractShopTemplate;
import com.ralvevex.app13351.recycler.adapter.shop.dimensionpicker.DimensionsAdapter;
import com.ralvevex.app13351.util.Utils;
import com.ralvevex.app13351.util.optionpicker.ProductDimensionsHelperKt;

import java.util.ArrayList;
import java.util.List;

public class ItemPickerView extends FrameLayout {

    private List<DimensionsModel> mDimensionsModels;
    private DimensionsAdapter mDimensionsAdapter;
    private ProductModel mProductModel;
    private ArrayList<DimensionsModel> mAvailableDimensionValues;
    private OnDimensionItemSelected mOnDimensionItemSelected;
    private TextView mTitleTv;
    private RecyclerView mProductDimensionsRecycler;

    public ItemPickerView(@NonNull Context context) {
        super(context);
        init();
    }

    public ItemPickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemPickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.picker_layout, this);
        mProductDimensionsRecycler = view.findViewById(R.id.product_dimensions_recycler);
        mTitleTv = view.findViewById(R.id.choose_characteristic_tv);
        mAvailableDimensionValues = new ArrayList<>();
    }

    public void setTitle(String title) {
        // A null or empty title leaves the existing text unchanged.
        if (!Utils.isEmptyOrNullString(title)) {
            mTitleTv.setText(title);
        }
    }

    public void setTitle(@StringRes int title) {
        setTitle(getContext().getString(title));
    }

    public void initPicker(ProductModel productModel,
                           List<DimensionsModel> dimensionsModels,
                           OnDimensionItemSelected onDimensionItemSelected) {
        mProductModel = productModel;
        mDimensionsModels = dimensionsModels;
        mOnDimensionItemSelected = onDimensionItemSelected;
    }

    public void setupPickerMode(AbstractShopTemplate template) {
        RecyclerView.LayoutManager layoutManager = template.getDimensionsLayoutManager(getContext());
        mDimensionsAdapter = new DimensionsAdapter(template);
        // The layout manager comes from the template, so the template decides how options are
        // arranged.
        mProductDimensionsRecycler.setHasFixedSize(true);
        mProductDimensionsRecycler.setLayoutManager(layoutManager);
        mProductDimensionsRecycler.setAdapter(mDimensionsAdapter);
    }

    public void setTitleVisibility(boolean visible) {
        mTitleTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showPicker(FragmentManager fragmentManager) {
        // The dialog gets its own callback rather than the stored one. That callback goes through
        // updateAvailableValue, which then notifies the stored callback.
        BottomPickerDialog.newInstance(
                mProductModel,
                new OnDimensionItemSelected() {
                    @Override
                    public void updatePrice(Dimension dimension) {
                        updateAvailableValue(dimension.getOptions());
                    }
                }
        ).show(fragmentManager, BottomPickerDialog.Companion.getTAG());
    }

    public void updateAvailableValue(List<Option> filteredOptionList) {
        // The cached list is cleared first, so only models derived from the new options are passed
        // to the adapter below.
        mAvailableDimensionValues.clear();
        mDimensionsAdapter.addAll(filteredOptionList);

        // The models are rebuilt from the product and the filtered options by the helper, then
        // handed to the adapter as the previous selection.
        List<DimensionsModel> list = ProductDimensionsHelperKt.getDimensionsModels(mProductModel, filteredOptionList);
        mAvailableDimensionValues.addAll(list);
        mDimensionsAdapter.setPreviousSelectedOptions(mAvailableDimensionValues, true);
        // The stored callback is optional. It is null if initPicker was never called or was given
        // null.
        if (mOnDimensionItemSelected != null) {
            mOnDimensionItemSelected.updatePrice(getSelectedDimension());
        }
    }

    public boolean isAllOptionsSelected() {
        // Every dimension title from initPicker must match the name of some selected option.
        // Example: titles [Color, Size] with only Color selected returns false. An empty dimension
        // list returns true.
        for (String option : getAllExistedOptions()) {
            if (!isOptionSelected(option)) return false;
        }
        return true;
    }

    private boolean isOptionSelected(String dimension) {
        for (Option item : mDimensionsAdapter.getSelectedOptions()) {
            // Names are compared with exact, case-sensitive equality.
            if (item.getName().equals(dimension)) return true;
        }
        return false;
    }

    private List<String> getAllExistedOptions() {
        List<String> list = new ArrayList<>();
        for (DimensionsModel dimensionsModel : mDimensionsModels) {
            list.add(dimensionsModel.getTitle());
        }
        return list;
    }

    public Dimension getSelectedDimension() {
        // The helper resolves the dimension from the product and the adapter's current selection.
        return ProductDimensionsHelperKt.getDimensionByOption(mProductModel, mDimensionsAdapter.getSelectedOptions());
    }

    public interface OnDimensionItemSelected {
        void updatePrice(Dimension selectedDimension);
    }
}
