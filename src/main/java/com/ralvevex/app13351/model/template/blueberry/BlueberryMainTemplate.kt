/*
 * Supplies the Blueberry look for the app: each override returns a layout or drawable resource id,
 * a fragment from that fragment's newInstance factory, or a view holder built on a view inflated
 * into the given parent. The class has no fields, so each result depends only on its arguments,
 * and the methods can be called in any order. Brand coloring comes from the brandColor of the
 * MenuController or BaseContract passed in, not from anything stored here. Some getters share one
 * resource: the feed and wish lists both use the swipable layout, and the purchase and appointment
 * lists both use the history recycler layout.
 */
package com.ralvevex.app13351.model.template.blueberry

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import androidx.cardview.widget.CardView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.about.aboutus.BlueberryAboutUsFragment
import com.ralvevex.app13351.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13351.fragment.account.editprofile.BlueberryEditProfileFragment
import com.ralvevex.app13351.fragment.account.forgotpassword.BlueberryForgotPasswordFragment
import com.ralvevex.app13351.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app13351.fragment.account.signup.BlueberrySignUpFragment
import com.ralvevex.app13351.fragment.account.usernamephonesetter.BlueberryUserDataInputDialog
import com.ralvevex.app13351.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app13351.fragment.addon.BlueberryAddonFragment
import com.ralvevex.app13351.fragment.chat.history.BlueberryChatHistoryFragment
import com.ralvevex.app13351.fragment.chat.room.BlueberryChatRoomFragment
import com.ralvevex.app13351.fragment.chat.search.BlueberryChatSearchFragment
import com.ralvevex.app13351.fragment.events.calendar.BlueberryEventCalendarFragment
import com.ralvevex.app13351.fragment.events.details.BlueberryEventDetailsFragment
import com.ralvevex.app13351.fragment.events.list.BlueberryEventsFragment
import com.ralvevex.app13351.fragment.history.myappointmentinfo.BlueberryMyAppointmentInfoFragment
import com.ralvevex.app13351.fragment.history.mypurchaseinfo.BlueberryMyPurchaseInfoFragment
import com.ralvevex.app13351.fragment.profile.myprofile.blueberry.BlueberryMyProfileFragment
import com.ralvevex.app13351.fragment.profile.userprofile.BlueberryUserProfileFragment
import com.ralvevex.app13351.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app13351.recycler.adapter.chat.ChatRoomAdapter.MessagesActionCallback
import com.ralvevex.app13351.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app13351.recycler.holder.chat.message.myfile.BlueberryMySingleFileMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.mylocation.BlueberryMyLocationMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.mymessage.BlueberryMyMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.mysingleaudio.BlueberryMySingleAudioMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.mysingleimage.BlueberryMySingleImageMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.mysinglevideo.BlueberryMySingleVideoMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.somebodyfile.BlueberrySomebodySingleFileMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.somebodylocation.BlueberrySomebodyLocationMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.somebodysingleaudio.BlueberrySomebodySingleAudioMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.somebodysingleimage.BlueberrySomebodySingleImageMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.somebodysinglevideo.BlueberrySomebodySingleVideoMessageViewHolder
import com.ralvevex.app13351.recycler.holder.event.calendar.BlueberryEventCalendarItemViewHolder
import com.ralvevex.app13351.recycler.holder.history.appointment.BlueberryMyAppointmentListViewHolder
import com.ralvevex.app13351.recycler.holder.history.purchase.purchaseinfoproduct.BlueberryMyPurchaseInfoProductViewHolder
import com.ralvevex.app13351.recycler.holder.history.purchase.purchaselist.BlueberryMyPurchaseListViewHolder
import com.ralvevex.app13351.recycler.holder.history.wish.BlueberryMyWishListViewHolder
import com.ralvevex.app13351.recycler.holder.page.itemsingle.BlueberryItemSinglePageViewHolder
import com.ralvevex.app13351.util.colorizeButtons
import com.ralvevex.app13351.util.extension.android.inflate
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13351.util.stylefactory.roundCheckbox

/**
 * Each override narrows its return type to a Blueberry subclass, such as BlueberryEventsFragment,
 * which Kotlin allows for overrides. Callers that hold the abstract type still get these concrete
 * fragments and holders at runtime.
 */
class BlueberryMainTemplate : AbstractMainTemplate() {
    /**
     * setBackgroundResource replaces whatever background the button had before. The button and the
     * menu's brand color are then passed to colorizeButtons.
     */
    override fun initButton(button: Button, menuController: MenuController) {
        button.setBackgroundResource(R.drawable.background_round_btn)
        colorizeButtons(menuController.brandColor, button)
    }

    /**
     * Left empty, so a stroke button keeps the background and colors it already had when this
     * template is in use.
     */
    override fun initStrokeButton(button: Button, menuController: MenuController) {}

    override fun getPlaceholderImage(): Int {
        return R.drawable.ic_blueberry_placeholder
    }

    /**
     * Returns the same layout as getChatSearchConversationItemLayoutId, so a conversation row is
     * inflated from one layout in both places.
     */
    override fun getConversationItemLayoutId(): Int {
        return R.layout.item_blueberry_search_conversation
    }

    /**
     * The chat bubble getters come in two sets of four, one set named mine and one named other,
     * each with single, top, middle and bottom variants. The caller picks the variant, and these
     * methods only map each choice to a drawable id.
     */
    override fun getChatRoomMineSingleBgDrawable(): Int {
        return R.drawable.chat_mine_single_msg_bg
    }

    override fun getChatRoomMineTopBgDrawable(): Int {
        return R.drawable.chat_mine_top_msg_bg
    }

    override fun getChatRoomMineMiddleBgDrawable(): Int {
        return R.drawable.chat_mine_middle_msg_bg
    }

    override fun getChatRoomMineBottomBgDrawable(): Int {
        return R.drawable.chat_mine_bottom_msg_bg
    }

    override fun getChatRoomOtherSingleBgDrawable(): Int {
        return R.drawable.chat_mine_single_msg_bg
    }

    override fun getChatRoomOtherTopBgDrawable(): Int {
        return R.drawable.chat_other_top_msg_bg
    }

    override fun getChatRoomOtherMiddleBgDrawable(): Int {
        return R.drawable.chat_other_middle_msg_bg
    }

    override fun getChatRoomOtherBottomBgDrawable(): Int {
        return R.drawable.chat_other_bottom_msg_bg
    }

    /**
     * Ignores menuController and always returns Color.WHITE, so the brand color has no effect on
     * this value in this template.
     */
    override fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController): Int {
        return Color.WHITE
    }

    /**
     * Returns 0 instead of an R.drawable id, unlike the other chat room getters in this class.
     */
    override fun getChatRoomMessageEditTextBackground(): Int {
        return 0
    }

    override fun getChatRoomAttachmentIcon(): Int {
        return R.drawable.ic_plus_circle
    }

    override fun getChatRoomMicroIcon(): Int {
        return R.drawable.ic_record_mic
    }

    /**
     * Each fragment factory passes its arguments unchanged to that fragment's own newInstance. The
     * template keeps no reference to the returned fragment.
     */
    override fun createEventsFragment(): BlueberryEventsFragment {
        return BlueberryEventsFragment.newInstance()
    }

    /**
     * The eventId reaches BlueberryEventDetailsFragment.newInstance exactly as given, with no
     * range check here.
     */
    override fun createEventDetailsFragment(eventId: Long): BlueberryEventDetailsFragment {
        return BlueberryEventDetailsFragment.newInstance(eventId)
    }

    override fun createEventCalendarFragment(): BlueberryEventCalendarFragment {
        return BlueberryEventCalendarFragment.newInstance()
    }

    /**
     * The calendar row is inflated from item_event_calendar_blueberry against parent, and
     * menuController goes to the holder as well. The other holder factories below follow the same
     * pattern, each with its own Blueberry layout.
     */
    override fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup): BlueberryEventCalendarItemViewHolder  {
        return BlueberryEventCalendarItemViewHolder(parent.inflate(R.layout.item_event_calendar_blueberry), menuController)
    }

    override fun createEditProfileFragment(): BlueberryEditProfileFragment {
        return BlueberryEditProfileFragment.newInstance()
    }

    override fun createChatHistoryFragment(): BlueberryChatHistoryFragment {
        return BlueberryChatHistoryFragment.newInstance()
    }

    override fun getChatSearchUserItemLayoutId(): Int {
        return R.layout.item_search_user_blueberry
    }

    override fun getChatSearchConversationItemLayoutId(): Int {
        return R.layout.item_blueberry_search_conversation
    }

    /**
     * Supplies the row placed between groups of chat search results. The layout name is used
     * exactly as it is spelled in resources.
     */
    override fun getChatSearchDelimiterLayoutId(): Int {
        return R.layout.item_chat_search_delimeter_blueberry
    }

    override fun createChatSearchFragment(): BlueberryChatSearchFragment {
        return BlueberryChatSearchFragment.newInstance()
    }

    /**
     * The conversationData object goes straight to BlueberryChatRoomFragment.newInstance. This
     * method reads none of its fields.
     */
    override fun createChatRoomFragment(conversationData: ChatConversationData): BlueberryChatRoomFragment {
        return BlueberryChatRoomFragment.newInstance(conversationData)
    }

    override fun getChatRoomDateLayoutId(): Int {
        return R.layout.item_chat_date_blueberry
    }

    override fun getChatRoomSomebodyMessageLayoutId(): Int {
        return R.layout.item_somebody_message_blueberry
    }

    /**
     * When userPhoto is null, the ?. call skips it and nothing changes. Otherwise visibleIf is
     * given isMineMsg, so the photo's visibility follows whether the message is the current
     * user's.
     */
    override fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?) {
        userPhoto?.visibleIf(isMineMsg)
    }

    /**
     * The holders for the user's own messages (text, image, audio, location, video, file) all
     * receive the MessagesActionCallback. That callback is the only way these holders report
     * message actions back to the caller.
     */
    override fun getChatRoomMyMessageViewHolder(menuController: MenuController, parent: ViewGroup,
                                                onMessageItemClicked: MessagesActionCallback): BlueberryMyMessageViewHolder {
        return BlueberryMyMessageViewHolder(parent.inflate(R.layout.item_my_message_blueberry), menuController, onMessageItemClicked)
    }

    /**
     * Resources.getDimension returns the dimen value converted to pixels for the current display
     * metrics, as a Float. For example, a 12dp dimen on a density of 2.0 gives 24f.
     */
    override fun getChatRoomImgCornerRadiusDp(context: Context): Float {
        return context.resources.getDimension(R.dimen.chat_room_message_corner_radius_blueberry)
    }

    override fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup,
                                                    onMessageItemClicked: MessagesActionCallback): BlueberryMySingleImageMessageViewHolder {
        return BlueberryMySingleImageMessageViewHolder(parent.inflate(R.layout.item_my_single_image_message_blueberry), menuController, onMessageItemClicked)
    }

    /**
     * The somebody holders are built from only the inflated view and menuController. No
     * MessagesActionCallback reaches them from this template.
     */
    override fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController,
                                                          parent: ViewGroup): BlueberrySomebodySingleImageMessageViewHolder {
        return BlueberrySomebodySingleImageMessageViewHolder(parent.inflate(R.layout.item_somebody_single_image_message_blueberry), menuController)
    }

    override fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup,
                                                    onMessageItemClicked: MessagesActionCallback): BlueberryMySingleAudioMessageViewHolder {
        return BlueberryMySingleAudioMessageViewHolder(parent.inflate(R.layout.item_my_single_audio_message_blueberry), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController,
                                                          parent: ViewGroup): BlueberrySomebodySingleAudioMessageViewHolder {
        return BlueberrySomebodySingleAudioMessageViewHolder(parent.inflate(R.layout.item_somebody_single_audio_message_blueberry), menuController)
    }

    override fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup,
                                                 onMessageItemClicked: MessagesActionCallback): BlueberryMyLocationMessageViewHolder {
        return BlueberryMyLocationMessageViewHolder(parent.inflate(R.layout.item_my_location_message_blueberry), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController,
                                                       parent: ViewGroup): BlueberrySomebodyLocationMessageViewHolder {
        return BlueberrySomebodyLocationMessageViewHolder(parent.inflate(R.layout.item_somebody_location_message_blueberry), menuController)
    }

    override fun getChatRoomMyVideoViewHolder(menuController: MenuController, parent: ViewGroup,
                                              onMessageItemClicked: MessagesActionCallback): BlueberryMySingleVideoMessageViewHolder {
        return BlueberryMySingleVideoMessageViewHolder(parent.inflate(R.layout.item_my_single_video_message_blueberry), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController,
                                                    parent: ViewGroup): BlueberrySomebodySingleVideoMessageViewHolder {
        return BlueberrySomebodySingleVideoMessageViewHolder(parent.inflate(R.layout.item_somebody_single_video_message_blueberry), menuController)
    }

    override fun getChatRoomMySingleFileViewHolder(menuController: MenuController, parent: ViewGroup,
                                                   onMessageItemClicked: MessagesActionCallback): BlueberryMySingleFileMessageViewHolder {
        return BlueberryMySingleFileMessageViewHolder(parent.inflate(R.layout.item_my_single_file_message_blueberry), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController,
                                                         parent: ViewGroup): BlueberrySomebodySingleFileMessageViewHolder {
        return BlueberrySomebodySingleFileMessageViewHolder(parent.inflate(R.layout.item_somebody_single_file_message_blueberry), menuController)
    }

    /**
     * Layout id for the app data rows; it is only returned here and not inflated by this class.
     */
    override fun getAppDataLayoutId(): Int {
        return R.layout.item_blueberry_about_data
    }

    /**
     * appId is an Int and is passed unchanged, unlike eventId, which is a Long.
     */
    override fun createAboutUsFragment(appId: Int): BlueberryAboutUsFragment {
        return BlueberryAboutUsFragment.newInstance(appId)
    }

    /**
     * itemId is passed unchanged to BlueberryAddonFragment.newInstance.
     */
    override fun createAddonFragment(itemId: Int): BlueberryAddonFragment {
        return BlueberryAddonFragment.newInstance(itemId)
    }

    /**
     * Same inflate-and-wrap pattern as the chat holders, using item_single_page_section_blueberry.
     */
    override fun getItemSinglePageViewHolder(menuController: MenuController,
                                             parent: ViewGroup): BlueberryItemSinglePageViewHolder {
        return BlueberryItemSinglePageViewHolder(parent.inflate(R.layout.item_single_page_section_blueberry), menuController)
    }

    /**
     * roundCheckbox builds the drawable from the view's own context and the brand color.
     * setCompoundDrawablesRelativeWithIntrinsicBounds puts it in the end slot, which is the right
     * side in LTR and the left side in RTL, at its intrinsic size. Passing null for the start, top
     * and bottom slots clears any drawables the view had there.
     */
    override fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController) {
        val context = checkedTextView.context
        val checkboxDrawable = roundCheckbox(context, menuController.brandColor)
        checkedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, checkboxDrawable, null)
    }

    override fun getItemTextLinkLayoutId(): Int {
        return R.layout.item_section_text_link_blueberry
    }

    override fun getItemMultiSelectionLayoutId(): Int {
        return R.layout.item_multi_section_layout_blueberry
    }

    override fun createUserNamePhonePopup(): BlueberryUserDataInputDialog {
        return BlueberryUserDataInputDialog.newInstance()
    }

    /**
     * The OnLoginCompletedListener goes to the sign-up fragment as given. This template never
     * calls it.
     */
    override fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): BlueberrySignUpFragment {
        return BlueberrySignUpFragment.newInstance(onLoginCompletedListener)
    }

    override fun getForgotPasswordFragment(): BlueberryForgotPasswordFragment {
        return BlueberryForgotPasswordFragment.newInstance()
    }

    /**
     * WebSocialLoginFragment has no Blueberry subclass in this file, so this template returns the
     * base fragment with the listener passed through.
     */
    override fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment {
        return WebSocialLoginFragment.newInstance(onLoginCompletedListener)
    }

    /**
     * The login popup gets no listener, unlike getSignUpFragment and getWebSocialLoginFragment.
     */
    override fun createLoginPopupFragment(): BlueberryLoginDialogFragment {
        return BlueberryLoginDialogFragment.newInstance()
    }

    /**
     * The color comes from baseContract.brandColor rather than a MenuController, so this method
     * can be called with only a BaseContract at hand.
     */
    override fun loadViewBackground(view: View, baseContract: BaseContract) {
        view.colorizeBackgroundShape(baseContract.brandColor)
    }

    /**
     * focusTab is passed through unchanged. getTabIcon below accepts category values 0 to 3, but
     * focusTab is not checked against them here.
     */
    override fun createMyProfileFragment(focusTab: Int): BlueberryMyProfileFragment {
        return BlueberryMyProfileFragment.newInstance(focusTab)
    }

    override fun getTabLayoutId() : Int = R.layout.item_my_tab_category_blueberry

    /**
     * Any value outside 0..3 throws IllegalArgumentException rather than falling back to a default
     * icon. For example, categoryType 2 gives ic_profile_appointments, while 4 or -1 throws.
     */
    override fun getTabIcon(categoryType: Int) : Int {
        // 0: my posts, 1: purchases, 2: appointments, 3: wishes
        return when (categoryType) {
            0 -> R.drawable.ic_profile_my_posts
            1 -> R.drawable.ic_profile_purchases
            2 -> R.drawable.ic_profile_appointments
            3 -> R.drawable.ic_profile_wishes
            else -> throw IllegalArgumentException("CategoryType is not supported")
        }
    }

    /**
     * userId is passed unchanged to BlueberryUserProfileFragment.newInstance.
     */
    override fun createUserProfileFragment(userId: Int): BlueberryUserProfileFragment {
        return BlueberryUserProfileFragment.newInstance(userId)
    }

    /**
     * The same layout id is returned by getMyWishListFragmentLayoutId, so changing it here changes
     * only the feed list, but changing the layout file changes both lists.
     */
    override fun getMyFeedListFragmentLayoutId(): Int {
        return R.layout.fragment_swipable_layout_blueberry
    }

    /**
     * Builds a new VerticalSpaceItemDecoration from the context on every call. Adding the result
     * more than once to the same RecyclerView would stack the spacing.
     */
    override fun createMyFeedListItemDecoration(context: Context): VerticalSpaceItemDecoration {
        return VerticalSpaceItemDecoration(context)
    }

    /**
     * The same layout id is returned by getMyAppointmentsListFragmentLayoutId, so the purchase and
     * appointment lists share one layout file.
     */
    override fun getMyPurchaseListFragmentLayoutId(): Int {
        return R.layout.fragment_history_recycler_layout_blueberry
    }

    /**
     * This is the one holder factory in the class that takes no MenuController; only the view
     * inflated from item_purchase_history_blueberry is passed.
     */
    override fun createPurchaseListAdapterViewHolder(parent: ViewGroup): BlueberryMyPurchaseListViewHolder {
        return BlueberryMyPurchaseListViewHolder(parent.inflate(R.layout.item_purchase_history_blueberry))
    }

    /**
     * purchaseId is passed unchanged to BlueberryMyPurchaseInfoFragment.newInstance.
     */
    override fun createMyPurchaseInfoFragment(purchaseId: Int): BlueberryMyPurchaseInfoFragment {
        return BlueberryMyPurchaseInfoFragment.newInstance(purchaseId)
    }

    /**
     * The parameter order here is parent first and then menuController, which is the reverse of
     * the chat holder factories above.
     */
    override fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup,
                                                              menuController: MenuController): BlueberryMyPurchaseInfoProductViewHolder {
        return BlueberryMyPurchaseInfoProductViewHolder(parent.inflate(R.layout.item_purchase_info_product_blueberry), menuController)
    }

    /**
     * Layout id for schedule rows; it is only returned here and not inflated by this class.
     */
    override fun getScheduleLayoutId(): Int {
        return R.layout.item_blueberry_schedule
    }

    override fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup,
                                                          menuController: MenuController): BlueberryMyAppointmentListViewHolder {
        return BlueberryMyAppointmentListViewHolder(parent.inflate(R.layout.item_my_appointment_blueberry), menuController)
    }

    /**
     * appointmentId is passed unchanged to BlueberryMyAppointmentInfoFragment.newInstance.
     */
    override fun createMyAppointmentInfoFragment(appointmentId: Int): BlueberryMyAppointmentInfoFragment {
        return BlueberryMyAppointmentInfoFragment.newInstance(appointmentId)
    }

    /**
     * The return type is narrowed to Nothing?, so this method can only return null. Callers
     * therefore get no item decoration for the wish list from this template.
     */
    override fun getMyWishListItemDecoration(context: Context): Nothing? {
        return null
    }

    override fun getMyWishListFragmentLayoutId(): Int {
        return R.layout.fragment_swipable_layout_blueberry
    }

    /**
     * Uses the same inflate-and-wrap pattern as the appointment list holder, using
     * item_my_wish_blueberry.
     */
    override fun createMyWishListAdapterViewHolder(parent: ViewGroup,
                                                   menuController: MenuController): BlueberryMyWishListViewHolder {
        return BlueberryMyWishListViewHolder(parent.inflate(R.layout.item_my_wish_blueberry), menuController)
    }

    /**
     * The ingredient, staff and service row getters only return layout ids. Inflating and binding
     * those rows happens outside this class.
     */
    override fun getPurchaseInfoProductIngredientLayoutId(): Int {
        return R.layout.item_purchase_info_ingredient_blueberry
    }

    override fun getMyAppointmentInfoStaffItemLayoutId(): Int {
        return R.layout.item_my_appointment_info_staff_blueberry
    }

    override fun getMyAppointmentInfoServiceItemLayoutId(): Int {
        return R.layout.item_my_appointment_info_service_blueberry
    }

    /**
     * Shares fragment_history_recycler_layout_blueberry with getMyPurchaseListFragmentLayoutId.
     */
    override fun getMyAppointmentsListFragmentLayoutId(): Int {
        return R.layout.fragment_history_recycler_layout_blueberry
    }
}
