/*
 * Supplies the "substance" visual theme by overriding AbstractMainTemplate: it hands back layout
 * and drawable resource ids, builds themed fragments through their newInstance factories, and
 * creates RecyclerView view holders by inflating a theme layout against the given parent. Holders
 * for the user's own chat messages also receive the MessagesActionCallback, while holders for
 * other people's messages receive only the view and MenuController. Button and view backgrounds
 * are built from the brand gradient held by MenuController or BaseContract. The class keeps no
 * fields, so each result depends only on its arguments and resources, and the methods can be
 * called in any order.
 */
package com.ralvevex.app13351.model.template.substance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.about.aboutus.SubstanceAboutUsFragment
import com.ralvevex.app13351.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13351.fragment.account.editprofile.SubstanceEditProfileFragment
import com.ralvevex.app13351.fragment.account.forgotpassword.SubstanceForgotPasswordFragment
import com.ralvevex.app13351.fragment.account.logindialog.SubstanceLoginDialogFragment
import com.ralvevex.app13351.fragment.account.signup.SubstanceSignUpFragment
import com.ralvevex.app13351.fragment.account.usernamephonesetter.SubstanceUserDataInputDialog
import com.ralvevex.app13351.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app13351.fragment.addon.SubstanceAddonFragment
import com.ralvevex.app13351.fragment.chat.history.SubstanceChatHistoryFragment
import com.ralvevex.app13351.fragment.chat.room.SubstanceChatRoomFragment
import com.ralvevex.app13351.fragment.chat.search.SubstanceChatSearchFragment
import com.ralvevex.app13351.fragment.events.calendar.SubstanceEventCalendarFragment
import com.ralvevex.app13351.fragment.events.details.SubstanceEventDetailsFragment
import com.ralvevex.app13351.fragment.events.list.SubstanceEventsFragment
import com.ralvevex.app13351.fragment.history.myappointmentinfo.SubstanceMyAppointmentInfoFragment
import com.ralvevex.app13351.fragment.history.mypurchaseinfo.SubstanceMyPurchaseInfoFragment
import com.ralvevex.app13351.fragment.profile.myprofile.substance.SubstanceMyProfileFragment
import com.ralvevex.app13351.fragment.profile.userprofile.SubstanceUserProfileFragment
import com.ralvevex.app13351.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app13351.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13351.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app13351.recycler.holder.chat.message.myfile.SubstanceMySingleFileMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.mylocation.SubstanceMyLocationMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.mymessage.SubstanceMyMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.mysingleaudio.SubstanceMySingleAudioMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.mysingleimage.SubstanceMySingleImageMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.mysinglevideo.SubstanceMySingleVideoMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.somebodyfile.SubstanceSomebodySingleFileMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.somebodylocation.SubstanceSomebodyLocationMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.somebodysingleaudio.SubstanceSomebodySingleAudioMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.somebodysingleimage.SubstanceSomebodySingleImageMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.somebodysinglevideo.SubstanceSomebodySingleVideoMessageViewHolder
import com.ralvevex.app13351.recycler.holder.event.calendar.SubstanceEventCalendarItemViewHolder
import com.ralvevex.app13351.recycler.holder.history.appointment.SubstanceMyAppointmentListViewHolder
import com.ralvevex.app13351.recycler.holder.history.purchase.purchaseinfoproduct.SubstanceMyPurchaseInfoProductViewHolder
import com.ralvevex.app13351.recycler.holder.history.purchase.purchaselist.SubstanceMyPurchaseListViewHolder
import com.ralvevex.app13351.recycler.holder.history.wish.SubstanceMyWishListViewHolder
import com.ralvevex.app13351.recycler.holder.page.itemsingle.SubstanceItemSinglePageViewHolder
import com.ralvevex.app13351.util.extension.android.inflate
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import com.ralvevex.app13351.util.stylefactory.substanceButtonStrokeBg

class SubstanceMainTemplate : AbstractMainTemplate() {

    /**
     * Replaces whatever background the button had with a drawable built from its resources and the
     * brand gradient, so the button follows the current brand colours.
     */
    override fun initButton(button: Button, menuController: MenuController) {
        button.background = substanceButtonBg(button.resources, menuController.brandGradient)
    }

    /**
     * The outlined variant also takes its background from the brand gradient, but its text colour
     * is fixed to the theme's primary text colour, so a brand change does not recolour the label.
     */
    override fun initStrokeButton(button: Button, menuController: MenuController) {
        button.background = substanceButtonStrokeBg(button.resources, menuController.brandGradient)
        button.setTextColor(ContextCompat.getColor(button.context, R.color.text_color_primary_substance))
    }

    override fun getPlaceholderImage(): Int = R.drawable.ic_substance_placeholder

    override fun getTabLayoutId(): Int  = R.layout.item_my_tab_category_substance

    /**
     * Returns -1 for every categoryType, which is not a valid resource id, so anything that passes
     * the result on as a drawable id will not find an icon.
     */
    override fun getTabIcon(categoryType: Int): Int  = -1

    override fun getScheduleLayoutId(): Int = R.layout.item_substance_schedule

    override fun getMyFeedListFragmentLayoutId(): Int = R.layout.fragment_profile_feed_layout_substance

    /**
     * The purchase list and the appointment list below return the same layout, so an edit to that
     * layout changes both screens.
     */
    override fun getMyPurchaseListFragmentLayoutId(): Int = R.layout.fragment_history_recycler_layout_substance

    override fun getMyAppointmentsListFragmentLayoutId(): Int = R.layout.fragment_history_recycler_layout_substance

    override fun getMyWishListFragmentLayoutId(): Int = R.layout.fragment_my_wish_substance

    override fun getItemTextLinkLayoutId(): Int = R.layout.item_section_text_link_substance

    override fun getItemMultiSelectionLayoutId(): Int = R.layout.item_multi_section_layout_substance

    /**
     * The addon fragment is keyed only by itemId, which is passed straight to its factory.
     */
    override fun createAddonFragment(itemId: Int) : SubstanceAddonFragment {
        return SubstanceAddonFragment.newInstance(itemId)
    }

    /**
     * menuController is not used here. In setCompoundDrawablesWithIntrinsicBounds a 0 means no
     * drawable, so the share selector ends up alone on the right side and any earlier left, top or
     * bottom drawables are cleared.
     */
    override fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController) {
        checkedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_share_button, 0)
    }

    override fun createEventsFragment(): SubstanceEventsFragment {
        return SubstanceEventsFragment.newInstance()
    }

    /**
     * The event id is passed through unchanged, so the details fragment resolves which event to
     * show.
     */
    override fun createEventDetailsFragment(eventId: Long): SubstanceEventDetailsFragment {
        return SubstanceEventDetailsFragment.newInstance(eventId)
    }

    override fun createEventCalendarFragment(): SubstanceEventCalendarFragment {
        return SubstanceEventCalendarFragment.newInstance()
    }

    /**
     * The calendar cell layout is inflated against parent and handed to the holder together with
     * menuController, which the holder can use for brand styling.
     */
    override fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup)
            : SubstanceEventCalendarItemViewHolder {
        return SubstanceEventCalendarItemViewHolder(parent.inflate(
                R.layout.item_event_calendar_substance), menuController)
    }

    override fun createEditProfileFragment(): SubstanceEditProfileFragment {
        return SubstanceEditProfileFragment.newInstance()
    }

    override fun createChatHistoryFragment(): SubstanceChatHistoryFragment {
        return SubstanceChatHistoryFragment.newInstance()
    }

    override fun createChatSearchFragment(): SubstanceChatSearchFragment {
        return SubstanceChatSearchFragment.newInstance()
    }

    /**
     * The chat room fragment gets the whole ChatConversationData object rather than an id, so the
     * fragment starts with the conversation already in hand.
     */
    override fun createChatRoomFragment(conversationData: ChatConversationData): SubstanceChatRoomFragment {
        return SubstanceChatRoomFragment.newInstance(conversationData)
    }

    /**
     * The same layout as the chat search conversation item below, so conversation rows look the
     * same in both lists.
     */
    override fun getConversationItemLayoutId(): Int = R.layout.item_substance_search_conversation

    /**
     * Other people's message bubbles are tinted with the brand colour, so changing the brand
     * recolours them.
     */
    override fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController): Int {
        return menuController.brandColor
    }

    override fun getChatSearchConversationItemLayoutId(): Int = R.layout.item_substance_search_conversation

    override fun getChatSearchUserItemLayoutId(): Int = R.layout.item_search_user_substance

    override fun getChatSearchDelimiterLayoutId(): Int = R.layout.item_chat_search_delimeter_substance

    /**
     * isMineMsg is ignored, so the photo is made visible for both the user's own messages and
     * other people's. A null photo view is skipped by the safe call.
     */
    override fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?) {
        userPhoto?.visible()
    }

    override fun getAppDataLayoutId(): Int = R.layout.item_substance_about_data

    override fun getChatRoomMessageEditTextBackground(): Int = R.drawable.background_profile_edit_edittext_substance

    override fun getChatRoomAttachmentIcon(): Int = R.drawable.ic_attachment_subsance

    override fun getChatRoomMicroIcon(): Int = R.drawable.ic_microphone_substance

    /**
     * Only holders for the user's own messages take onMessageItemClicked. Plain text from others
     * is handled through the layout id returned below rather than a holder built here.
     */
    override fun getChatRoomMyMessageViewHolder(menuController: MenuController,
                                                parent: ViewGroup,
                                                onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
            : SubstanceMyMessageViewHolder {
        return SubstanceMyMessageViewHolder(parent.inflate(R.layout.item_my_message_substance), menuController,
                onMessageItemClicked)
    }

    override fun getChatRoomSomebodyMessageLayoutId(): Int = R.layout.item_somebody_message_substance

    // img
    override fun getChatRoomImgCornerRadiusDp(context: Context): Float {
        // getDimension returns the value already converted to pixels for the device's display
        // metrics, as a Float.
        return context.resources.getDimension(R.dimen.chat_room_message_corner_radius_substance)
    }

    /**
     * Own single-image messages use their own layout and receive the click callback, so actions on
     * the user's images can be reported back to the adapter.
     */
    override fun getChatRoomMySingleImageViewHolder(menuController: MenuController,
                                                    parent: ViewGroup,
                                                    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
            : SubstanceMySingleImageMessageViewHolder {
        return SubstanceMySingleImageMessageViewHolder(parent.inflate(
                R.layout.item_my_single_image_message_substance), menuController, onMessageItemClicked)
    }

    /**
     * The image holder for other people's messages is built without a callback, so this factory
     * provides no way to report taps on those images.
     */
    override fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup)
            : SubstanceSomebodySingleImageMessageViewHolder {
        return SubstanceSomebodySingleImageMessageViewHolder(parent.inflate(
                R.layout.item_somebody_single_image_message_substance), menuController)
    }

    // special
    override fun getChatRoomDateLayoutId(): Int = R.layout.item_chat_date_substance

    /**
     * All four positions for other people's messages (bottom, middle, single, top) return the same
     * drawable, so a run of messages from one sender is not drawn as a connected group.
     */
    override fun getChatRoomOtherBottomBgDrawable(): Int = R.drawable.chat_other_msg_bg_substance

    override fun getChatRoomOtherMiddleBgDrawable(): Int = R.drawable.chat_other_msg_bg_substance

    override fun getChatRoomOtherSingleBgDrawable(): Int = R.drawable.chat_other_msg_bg_substance

    override fun getChatRoomOtherTopBgDrawable(): Int = R.drawable.chat_other_msg_bg_substance

    /**
     * The four positions for the user's own messages also share one drawable. A positional look
     * would need separate drawables here and in the three methods below.
     */
    override fun getChatRoomMineBottomBgDrawable(): Int = R.drawable.chat_mine_msg_bg_substance

    override fun getChatRoomMineMiddleBgDrawable(): Int = R.drawable.chat_mine_msg_bg_substance

    override fun getChatRoomMineTopBgDrawable(): Int = R.drawable.chat_mine_msg_bg_substance

    override fun getChatRoomMineSingleBgDrawable(): Int = R.drawable.chat_mine_msg_bg_substance

    /**
     * Own audio messages follow the same pattern as the image ones: a themed layout,
     * menuController, and the click callback.
     */
    override fun getChatRoomMySingleAudioViewHolder(menuController: MenuController,
                                                    parent: ViewGroup,
                                                    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
            : SubstanceMySingleAudioMessageViewHolder {
        return SubstanceMySingleAudioMessageViewHolder(parent.inflate(
                R.layout.item_my_single_audio_message_substance), menuController, onMessageItemClicked)
    }

    /**
     * The audio holder for other people's messages takes only the inflated view and
     * menuController.
     */
    override fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController,
                                                          parent: ViewGroup)
            : SubstanceSomebodySingleAudioMessageViewHolder {
        return SubstanceSomebodySingleAudioMessageViewHolder(parent.inflate(
                R.layout.item_somebody_single_audio_message_substance), menuController)
    }

    /**
     * Own location messages get the click callback, which the holder receives along with
     * menuController.
     */
    override fun getChatRoomMyLocationViewHolder(menuController: MenuController,
                                                 parent: ViewGroup,
                                                 onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
            : SubstanceMyLocationMessageViewHolder {
        return SubstanceMyLocationMessageViewHolder(parent.inflate(
                R.layout.item_my_location_message_substance), menuController, onMessageItemClicked)
    }

    /**
     * The location holder for other people's messages is built without a callback, like the other
     * holders for incoming messages.
     */
    override fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController,
                                                       parent: ViewGroup)
            : SubstanceSomebodyLocationMessageViewHolder {
        return SubstanceSomebodyLocationMessageViewHolder(parent.inflate(
                R.layout.item_somebody_location_message_substance), menuController)
    }

    // video
    override fun getChatRoomMyVideoViewHolder(menuController: MenuController,
                                              parent: ViewGroup,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
            : SubstanceMySingleVideoMessageViewHolder {
        // Own video messages inflate their themed layout and forward the callback to the holder.
        return SubstanceMySingleVideoMessageViewHolder(parent.inflate(
                R.layout.item_my_single_video_message_substance), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup)
            : SubstanceSomebodySingleVideoMessageViewHolder {
        // The incoming video holder mirrors the incoming image and audio holders: it receives the
        // view and menuController only.
        return SubstanceSomebodySingleVideoMessageViewHolder(parent.inflate(
                R.layout.item_somebody_single_video_message_substance), menuController)
    }

    // file
    override fun getChatRoomMySingleFileViewHolder(menuController: MenuController,
                                                   parent: ViewGroup,
                                                   onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
            : SubstanceMySingleFileMessageViewHolder {
        // Own file messages complete the set of media types that receive the click callback.
        return SubstanceMySingleFileMessageViewHolder(parent.inflate(
                R.layout.item_my_single_file_message_substance), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController,
                                                         parent: ViewGroup)
            : SubstanceSomebodySingleFileMessageViewHolder {
        // The file holder for other people's messages takes no callback, matching every other
        // holder for incoming messages in this template.
        return SubstanceSomebodySingleFileMessageViewHolder(parent.inflate(
                R.layout.item_somebody_single_file_message_substance), menuController)
    }

    /**
     * appId is forwarded to the About Us fragment, which decides what to load for it.
     */
    override fun createAboutUsFragment(appId: Int) : SubstanceAboutUsFragment {
        return SubstanceAboutUsFragment.newInstance(appId)
    }

    /**
     * The name and phone input popup is created with no arguments.
     */
    override fun createUserNamePhonePopup(): SubstanceUserDataInputDialog {
        return SubstanceUserDataInputDialog.newInstance()
    }

    /**
     * The sign-up screen receives the login listener, so completing sign-up can notify the same
     * listener as a normal login.
     */
    override fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): SubstanceSignUpFragment {
        return SubstanceSignUpFragment.newInstance(onLoginCompletedListener)
    }

    override fun getForgotPasswordFragment(): SubstanceForgotPasswordFragment {
        return SubstanceForgotPasswordFragment.newInstance()
    }

    /**
     * Unlike the other account screens, this returns the plain WebSocialLoginFragment type rather
     * than a Substance one, so its look is not set by this template.
     */
    override fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment {
        return WebSocialLoginFragment.newInstance(onLoginCompletedListener)
    }

    /**
     * The login dialog takes no listener here, unlike the sign-up and web social screens.
     */
    override fun createLoginPopupFragment(): SubstanceLoginDialogFragment {
        return SubstanceLoginDialogFragment.newInstance()
    }

    /**
     * The brand gradient is read from BaseContract instead of MenuController, drawn top-left to
     * bottom-right, and the social-login background drawable is passed to the same builder that
     * the buttons use.
     */
    override fun loadViewBackground(view: View, baseContract: BaseContract) {
        view.background = substanceButtonBg(view.resources, baseContract.brandGradient,
                GradientDrawable.Orientation.TL_BR, R.drawable.background_social_login)
    }

    /**
     * Single-page section rows inflate the theme's layout and pass menuController to the holder.
     */
    override fun getItemSinglePageViewHolder(menuController: MenuController,
                                             parent: ViewGroup): SubstanceItemSinglePageViewHolder {
        return SubstanceItemSinglePageViewHolder(parent.inflate(
                R.layout.item_single_page_section_substance), menuController)
    }

    /**
     * focusTab is passed through so the profile fragment can open on a particular tab.
     */
    override fun createMyProfileFragment(focusTab: Int): SubstanceMyProfileFragment {
        return SubstanceMyProfileFragment.newInstance(focusTab)
    }

    override fun createUserProfileFragment(userId: Int): SubstanceUserProfileFragment {
        return SubstanceUserProfileFragment.newInstance(userId)
    }

    /**
     * ContextCompat.getDrawable returns null if the drawable cannot be loaded, and that value is
     * handed to LineDividerItemDecorator as is.
     */
    override fun createMyFeedListItemDecoration(context: Context): LineDividerItemDecorator {
        return LineDividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.recycler_substance_feed_line_divider))
    }

    /**
     * The purchase list holder receives only the inflated view, not menuController, so it has no
     * brand data from this factory.
     */
    override fun createPurchaseListAdapterViewHolder(parent: ViewGroup): SubstanceMyPurchaseListViewHolder {
        return SubstanceMyPurchaseListViewHolder(parent.inflate(R.layout.item_purchase_history_substance))
    }

    override fun createMyPurchaseInfoFragment(purchaseId: Int): SubstanceMyPurchaseInfoFragment {
        return SubstanceMyPurchaseInfoFragment.newInstance(purchaseId)
    }

    /**
     * Product rows in the purchase details inflate their themed layout and receive menuController.
     */
    override fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, menuController: MenuController)
            : SubstanceMyPurchaseInfoProductViewHolder {
        return SubstanceMyPurchaseInfoProductViewHolder(parent.inflate(R.layout.item_purchase_info_product_substance),
                menuController)
    }

    /**
     * Layout id for the ingredient rows shown under a purchased product.
     */
    override fun getPurchaseInfoProductIngredientLayoutId(): Int = R.layout.item_purchase_info_ingredient_substance

    /**
     * Appointment list rows take menuController as well, unlike the purchase list rows.
     */
    override fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController)
            : SubstanceMyAppointmentListViewHolder {
        return SubstanceMyAppointmentListViewHolder(parent.inflate(R.layout.item_my_appointment_substance), menuController)
    }

    /**
     * The service and staff rows of an appointment's details use two separate layouts; the staff
     * layout is returned below.
     */
    override fun getMyAppointmentInfoServiceItemLayoutId(): Int = R.layout.item_my_appointment_info_service_substance

    override fun createMyAppointmentInfoFragment(appointmentId: Int): SubstanceMyAppointmentInfoFragment {
        return SubstanceMyAppointmentInfoFragment.newInstance(appointmentId)
    }

    override fun getMyAppointmentInfoStaffItemLayoutId(): Int = R.layout.item_my_appointment_info_staff_substance

    /**
     * The wish list uses the general profile divider rather than the feed divider above, and is
     * typed as a plain RecyclerView.ItemDecoration.
     */
    override fun getMyWishListItemDecoration(context: Context): RecyclerView.ItemDecoration {
        return LineDividerItemDecorator(ContextCompat.getDrawable(context,
                R.drawable.recycler_profile_line_divider))
    }

    /**
     * Wish list rows inflate the theme's wish layout and get menuController for brand styling.
     */
    override fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController)
            : SubstanceMyWishListViewHolder {
        return SubstanceMyWishListViewHolder(parent.inflate(R.layout.item_my_wish_substance), menuController)
    }
}
