package com.ralvevex.app13351.util.optionpicker

import com.ralvevex.app13351.model.shop.DimensionsModel
import com.ralvevex.app13351.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app13351.model.shop.productdetails.option.Option
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel

/**
 * The product's characteristics (e.g. "Size") with their values, taken from the variants that have
 * all the given options; no options means every variant.
 */
fun getDimensionsModels(productModel: ProductModel, options: List<Option>): List<DimensionsModel> =
        productModel.dimensions.orEmpty()
                .filter { it.options.containsAll(options) }
                .flatMap { it.options }
                .groupBy { it.name }
                .entries
                .mapIndexed { index, (name, values) -> DimensionsModel(index, name, values.distinct()) }

/**
 * The variant with exactly these options, or null when the product has none.
 */
fun getDimensionByOption(productModel: ProductModel, options: List<Option>): Dimension? =
        productModel.dimensions?.firstOrNull { it.options.size == options.size && it.options.containsAll(options) }
