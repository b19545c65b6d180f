package com.ralvevex.app13351.util.extension

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.settings.Currency

/**
 * The currency prices are shown in: the user's chosen one, else the application's default.
 */
fun MenuController.currentCurrency(): Currency = currency
