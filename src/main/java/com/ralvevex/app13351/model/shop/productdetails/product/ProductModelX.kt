package com.ralvevex.app13351.model.shop.productdetails.product

import com.ralvevex.app13351.model.file.geekFile.GeekFile
import com.ralvevex.app13351.model.history.WishModel
import com.ralvevex.app13351.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app13351.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app13351.model.shop.productdetails.dimension.isOutOfStock

/**
 * A product with variants is out of stock when all of them are; one without, when its whole
 * stock is in the cart.
 */
val ProductModel.isOutOfStock: Boolean
    get() = if (hasAnyDimension) dimensions.orEmpty().all { it.isOutOfStock() } else quantityInCart >= quantity

@JvmName("isOutOfStockNow")
fun ProductModel.isOutOfStock(): Boolean = isOutOfStock

val ProductModel.firstAvailableDimension: Dimension?
    get() = dimensions?.firstOrNull { !it.isOutOfStock() }

/**
 * The stock of the chosen variant, or of the product without variants.
 */
fun availableQuantity(product: ProductModel): Int = product.pickedDimension?.quantity ?: product.quantity

fun ProductModel.firstFile(): GeekFile? = files.firstOrNull()

fun ProductModel.productPicture(): String? = firstFile()?.imageName

@JvmName("productPictureOf")
fun productPicture(product: ProductModel): String? = product.productPicture()

fun WishModel.productPicture(): String? = imageName

/**
 * The text of the first description section.
 */
val ProductModel.simpleDescription: String?
    get() = descriptions?.firstOrNull()?.text

fun ProductModel.simpleDescription(): String? = simpleDescription

/**
 * Every description section as its title followed by its text, sections apart by a blank line.
 */
fun ProductModel.listFormattedDescription(): String = descriptions.orEmpty()
        .joinToString("\n\n") { listOfNotNull(it.title, it.text).joinToString("\n") }

/**
 * Free ingredient picks still left.
 */
fun ProductModel.availableFreeComponents(): Int = numberOfFreeComponents - components.sumOf { it.selectedFreeCount }

/**
 * Splits the picks of every ingredient into free ones, while the free allowance lasts, and paid
 * ones.
 */
fun ProductModel.setupComponentFreeStatus() {
    var freeLeft = numberOfFreeComponents
    components.forEach {
        val total = it.totalQuantity()
        it.selectedFreeCount = minOf(total, freeLeft)
        it.selectedNotFreeCount = total - it.selectedFreeCount
        freeLeft -= it.selectedFreeCount
    }
}

/**
 * Keeps the ingredients picked so far as the product's choice for the cart.
 */
fun ProductModel.fillPickedSubProducts() {
    pickedComponents = components.filter { it.totalQuantity() > 0 }.map { it.copy() }
}
