/*
 * Keeps a full product list and a name-filtered view of it, and serves rows only from the filtered
 * view. setData and appendData change the full list and then reapply the last query, which is
 * stored in filterQuery. filterList changes the query and rebuilds the view. Subclasses create and
 * bind rows through getItem.
 */
package com.ralvevex.app13351.recycler.adapter.shop

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel

abstract class FilterableProductsListAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {

    private val productsList = mutableListOf<ProductModel>()
    /**
     * This starts as the full list itself; the first filterList call replaces it with a filtered
     * copy.
     */
    private var filteredProducts: List<ProductModel> = productsList

    var filterQuery: String = ""
        private set

    val isEmpty
        get() = filteredProducts.isEmpty()

    /**
     * This reads the full, unfiltered list, so it ignores the current query. On an empty list
     * lastIndex is -1 and the lookup throws.
     */
    val lastItemId
        get() = productsList[productsList.lastIndex].id

    fun setData(productModels: List<ProductModel>) {
        productsList.clear()
        productsList.addAll(productModels)

        filterList(filterQuery)
        notifyDataSetChanged()
    }

    fun updateProduct(productModel: ProductModel) {
        val productIndex = productsList.indexOfFirst { it.id == productModel.id }
        if (productIndex != -1) {
            productsList[productIndex] = productModel
            // the shown list is a filtered copy, so rebuild it
            filterList(filterQuery)
        }
    }

    fun appendData(productModels: List<ProductModel>) {
        productsList.addAll(productModels)

        filterList(filterQuery)
        notifyDataSetChanged()
    }

    fun filterList(query: String) {
        filterQuery = query
        filteredProducts = productsList.filter {
            // Names are lowercased and trimmed and the query is lowercased, so matching ignores
            // case; an empty query keeps every product.
            it.name.toLowerCase().trim().contains(query.toLowerCase())
        }
        notifyDataSetChanged()
    }

    fun getItem(position: Int) = filteredProducts[position]

    override fun getItemCount() = filteredProducts.size
}
