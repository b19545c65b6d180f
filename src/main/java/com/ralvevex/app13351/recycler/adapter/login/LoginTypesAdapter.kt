/*
 * Shows the available login types as a list of social login buttons, each handled by
 * LoginSocialViewHolder with the shared base contract and the click callback passed in here.
 */
package com.ralvevex.app13351.recycler.adapter.login

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.model.network.LoginTypeModel
import com.ralvevex.app13351.util.extension.android.inflate

class LoginTypesAdapter(
        private val baseContract: BaseContract,
        private val onSocialLoginClicked: (LoginTypeModel) -> Unit
) : RecyclerView.Adapter<LoginSocialViewHolder>() {

    private val loginTypes: MutableList<LoginTypeModel> = mutableListOf()

    override fun getItemCount() = loginTypes.size

    /**
     * Replaces the whole list rather than appending, so calling it twice with the same types
     * leaves one copy of each; the view is then fully refreshed.
     */
    fun addAll(loginTypes: List<LoginTypeModel>) {
        with(this.loginTypes) {
            clear()
            addAll(loginTypes)
            notifyDataSetChanged()
        }
    }

    /**
     * All rows use one layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): LoginSocialViewHolder {
        return LoginSocialViewHolder(viewGroup.inflate(R.layout.item_social_login),
                baseContract, onSocialLoginClicked)
    }

    override fun onBindViewHolder(holder: LoginSocialViewHolder, position: Int) {
        holder.bind(loginTypes[position])
    }
}
