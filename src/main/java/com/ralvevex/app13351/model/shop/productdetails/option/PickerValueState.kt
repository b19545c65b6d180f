/*
 * The states a value in the option picker can take.
 */
package com.ralvevex.app13351.model.shop.productdetails.option

enum class PickerValueState {
    SELECTED, UNSELECTED, DISABLE
}
