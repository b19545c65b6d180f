/*
 * Selects which Toasty style showToast uses; SIMPLE is the only style shown without an icon.
 */
package com.ralvevex.app13351.util.toast

enum class ToastType { SIMPLE, ERROR, SUCCESS, INFO }
