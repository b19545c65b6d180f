/*
 * A base vertical LinearLayout that inflates a layout chosen by the subclass and shows a country
 * spinner plus city, address and zip code inputs, each exposed as a string property. The
 * constructor inflates the layout, loads the country map, sets up the spinner with a placeholder
 * first row, and builds a ValidationHelper that subclasses can add to later. Because of the
 * placeholder, every spinner position is one higher than the index of the same country in the
 * map's values, and the country getter and setter convert between the two.
 */
package com.ralvevex.app13351.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import com.ralvevex.app13351.R
import com.ralvevex.app13351.adapter.NothingSelectedSpinnerAdapter
import com.ralvevex.app13351.util.getCountries
import com.ralvevex.app13351.util.getCountryCode
import com.ralvevex.app13351.util.extension.android.trimmedText
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.validation.CountrySpinnerValidator
import com.ralvevex.app13351.util.validation.EmptyEditTextValidator
import com.ralvevex.app13351.util.validation.ValidationHelper
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

abstract class BaseAddressContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    
    companion object {
        /**
         * Spinner position of the placeholder row; it is also passed to CountrySpinnerValidator as
         * the position that means no choice.
         */
        const val NOTHING_SELECTED = 0
    }
    
    protected val cityTil by view<TextInputLayout>(R.id.city_input_layout)
    protected val addressTil by view<TextInputLayout>(R.id.address_input_layout)
    protected val zipCodeTil by view<TextInputLayout>(R.id.zip_code_input_layout)
    protected val countriesSpn by view<AppCompatSpinner>(R.id.countries_spinner)
    protected val cityEt by view<TextInputEditText>(R.id.city_et)
    protected val addressEt by view<TextInputEditText>(R.id.address_et)
    protected val zipCodeEt by view<TextInputEditText>(R.id.zip_code_et)
    
    protected val zipCodeTv by view<TextView>(R.id.zip_code_label)
    protected val addressTv by view<TextView>(R.id.address_label)
    protected val countryTv by view<TextView>(R.id.country_label)
    protected val cityTv by view<TextView>(R.id.city_label)
    
    /**
     * Filled in init and read by the adapter, the country getter and the position lookup; all
     * three read values from this same map in the same order, which keeps positions and indexes
     * aligned.
     */
    protected lateinit var availableCountries: Map<String, String>
    
    /**
     * Created in init with the four base validators; BaseDeliveryAddressContainer appends one more
     * in its own init, which runs after this one.
     */
    protected lateinit var validationHelper: ValidationHelper
    
    var country: String?
        get() {
            val spinnerPos = countriesSpn.selectedItemPosition
            // The placeholder gives an empty string rather than null.
            if (spinnerPos == BaseAddressContainer.NOTHING_SELECTED) return ""
            // Position 1 is the first real country, so one is subtracted: position 3 reads values
            // index 2, and getCountryCode turns that name into a code.
            val countryName = availableCountries.values.toTypedArray()[spinnerPos - 1]
            return getCountryCode(countryName)
        }
        set(deliveryCountry) {
            // An unmatched, null or empty value gives 0, so the spinner falls back to the
            // placeholder.
            val countryPos = getPositionByCountry(deliveryCountry)
            countriesSpn.setSelection(countryPos)
        }
    
    var city: String?
        get() = cityEt.trimmedText()
        set(city) {
            cityEt.setText(city)
        }
    
    var address: String?
        get() = addressEt.trimmedText()
        set(address) {
            addressEt.setText(address)
        }
    
    var zipCode: String?
        get() = zipCodeEt.trimmedText()
        set(zipCode) {
            zipCodeEt.setText(zipCode)
        }
    
    protected abstract fun getLayoutRes(): Int
    
    init {
        // Runs inside the base constructor, before subclass property initializers, so getLayoutRes
        // overrides must return a plain resource id and must not read subclass fields.
        inflate(context, getLayoutRes(), this)
        orientation = VERTICAL
        init()
    }
    
    private fun init() {
        availableCountries = getCountries()
        
        // Holds only the real countries; the wrapping adapter below puts the placeholder row ahead
        // of them, which causes the one-position offset.
        val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, availableCountries.values.toTypedArray())
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        
        countriesSpn.prompt = resources.getString(R.string.SELECT_YOUR_COUNTRY)
        countriesSpn.adapter = NothingSelectedSpinnerAdapter(adapter, R.layout.country_spinner_item, context, context.getString(R.string.SELECT_YOUR_COUNTRY))
        
        validationHelper = ValidationHelper()
            .add(CountrySpinnerValidator(countriesSpn, NOTHING_SELECTED))
            .add(EmptyEditTextValidator(cityTil, cityEt, R.string.WRONG_CITY_VALIDATION))
            .add(EmptyEditTextValidator(addressTil, addressEt, R.string.WRONG_ADDRESS_VALIDATION))
            .add(EmptyEditTextValidator(zipCodeTil, zipCodeEt, R.string.WRONG_ZIPCODE_VALIDATION))
    }
    
    /**
     * Checks every validator added so far, including any that subclasses have appended.
     */
    fun areInputsValid(): Boolean {
        return validationHelper.isValid()
    }
    
    /**
     * Compares names with the map's values, ignoring case; index i becomes spinner position i + 1,
     * so the first country gives 1. Null, empty or unknown names give 0.
     */
    private fun getPositionByCountry(countryToSearch: String?): Int {
        val countriesArray = availableCountries.values.toTypedArray()
        if (countryToSearch == null || countryToSearch.isEmpty()) {
            return 0
        }
        for (i in countriesArray.indices) {
            if (countriesArray[i].equals(countryToSearch, ignoreCase = true)) {
                return i + 1
            }
        }
        return 0
    }
    
}
