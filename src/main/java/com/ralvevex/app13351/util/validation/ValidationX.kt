package com.ralvevex.app13351.util.validation

import android.util.Patterns

fun String?.isValidEmail(): Boolean = !isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun String?.isValidCellPhone(): Boolean = !isNullOrEmpty() && Patterns.PHONE.matcher(this).matches()

@JvmName("isValidCellPhoneNumber")
fun isValidCellPhone(phone: String?): Boolean = phone.isValidCellPhone()
