package com.ralvevex.app13351.util

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The type List<T> for Gson, which cannot take List<T>::class at run time.
 */
class ListParameterizedType<T>(private val elementType: Class<T>) : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> = arrayOf(elementType)

    override fun getRawType(): Type = List::class.java

    override fun getOwnerType(): Type? = null
}
