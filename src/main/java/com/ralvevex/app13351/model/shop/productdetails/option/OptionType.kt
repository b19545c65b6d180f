package com.ralvevex.app13351.model.shop.productdetails.option

/**
 * COLOR options carry a colour ("#RRGGBB") as value, the others text.
 */
enum class OptionType {
    SIZE, WEIGHT, VOLUME, LENGTH, DIAGONAL, WIDTH, HEIGHT, CUSTOM, COLOR
}
