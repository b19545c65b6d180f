/*
 * Property delegate that behaves like lazy but can be reset, so the next read runs init again. A
 * delegate joins its manager the first time it is read.
 */
package com.ralvevex.app13351.util

import kotlin.reflect.KProperty

class ResettableLazy<PROPTYPE>(val manager: ResettableLazyManager, val init: () -> PROPTYPE) : Resettable {

    @Volatile
    var lazyHolder: Lazy<PROPTYPE> = makeInitBlock()

    operator fun getValue(thisRef: Any?, property: KProperty<*>): PROPTYPE {
        return lazyHolder.getValue(thisRef, property)
    }

    override fun reset() {
        lazyHolder = makeInitBlock()
    }

    /**
     * Registration happens inside the lazy block, so only delegates that have actually been read
     * are registered, once per holder.
     */
    fun makeInitBlock() = lazy {
        manager.register(this)
        init()
    }
}

fun <PROPTYPE> resettableLazy(manager: ResettableLazyManager, init: () -> PROPTYPE) = ResettableLazy(manager, init)
