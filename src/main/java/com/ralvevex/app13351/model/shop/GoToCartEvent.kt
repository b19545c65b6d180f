/*
 * Has no state, so an instance carries only its type and works as a signal object.
 */
package com.ralvevex.app13351.model.shop

class GoToCartEvent
