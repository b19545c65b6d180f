/*
 * Shows a two-choice dialog that lets the user either keep shopping or go to the cart. In onCreate
 * the host activity is cast to MenuActivity to obtain the MenuController. The view comes from a
 * layout chosen by the subclass, and the subclass styles the buttons in initButton before the
 * click listeners are attached. Each button dismisses the dialog and then posts an event on the
 * default EventBus, which whatever screen is subscribed then acts on.
 */
package com.ralvevex.app13351.fragment.shop.shoppingdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app13351.model.shop.GoToCartEvent
import com.ralvevex.app13351.util.extension.android.view
import org.greenrobot.eventbus.EventBus

abstract class BaseShoppingDialogFragment : DialogFragment() {

    /**
     * Set in onCreate, so it is ready when initButton runs from onViewCreated; the cast throws if
     * the host is not a MenuActivity.
     */
    protected lateinit var menuController: MenuController
    protected val continueShoppingBtn by view<Button>(R.id.continue_shopping_btn)
    protected val goToCartBtn by view<Button>(R.id.go_to_cart_btn)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so the layout's root gets no layout params from a
        // container.
        return inflater.inflate(getLayoutId(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * initButton runs first so subclass styling is applied before the buttons become clickable.
     */
    private fun initView() {
        initButton()
        continueShoppingBtn.setOnClickListener { onContinueShoppingClicked() }
        goToCartBtn.setOnClickListener { onGoToCartClicked() }
    }

    private fun onContinueShoppingClicked() {
        // The dialog is dismissed first, and the subscriber then handles the event; the same order
        // holds for the cart button.
        dismiss()
        EventBus.getDefault().post(GoToShopCategoriesEvent())
    }

    private fun onGoToCartClicked() {
        dismiss()
        EventBus.getDefault().post(GoToCartEvent())
    }

    protected abstract fun initButton()

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    companion object {
        /**
         * Fragment tag used when this dialog is shown.
         */
        val TAG: String = BaseShoppingDialogFragment::class.java.name
    }
}
