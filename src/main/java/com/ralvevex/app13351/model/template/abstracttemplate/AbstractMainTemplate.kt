/*
 * Declares the abstract factories and style hooks that a concrete main template implements, so
 * screens ask it for Int identifiers, ready fragment instances and RecyclerView view holders
 * instead of naming them directly. Fragment factories take only the value the new screen needs,
 * such as an item, app, user, appointment, purchase or event id, and return an object of a Base
 * type. View holder factories receive the parent ViewGroup, and all of them except the purchase
 * list holder also take a MenuController. The init and load methods return nothing and change a
 * view the caller passes in. The class holds no state and has no method bodies, so nothing here
 * imposes an order of calls.
 */
package com.ralvevex.app13351.model.template.abstracttemplate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app13351.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13351.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app13351.fragment.account.forgotpassword.BaseForgotPasswordFragment
import com.ralvevex.app13351.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app13351.fragment.account.signup.BaseSignUpFragment
import com.ralvevex.app13351.fragment.account.usernamephonesetter.BaseUserDataInputDialog
import com.ralvevex.app13351.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app13351.fragment.addon.BaseAddonFragment
import com.ralvevex.app13351.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app13351.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app13351.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app13351.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app13351.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app13351.fragment.events.list.BaseEventsFragment
import com.ralvevex.app13351.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app13351.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app13351.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app13351.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app13351.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app13351.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13351.recycler.holder.chat.message.myfile.BaseMySingleFileMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.mylocation.BaseMyLocationMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.mymessage.BaseMyMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.mysingleaudio.BaseMySingleAudioMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.mysingleimage.BaseMySingleImageMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.mysinglevideo.BaseMySingleVideoMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.somebodyfile.BaseSomebodySingleFileMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.somebodylocation.BaseSomebodyLocationMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.somebodysingleaudio.BaseSomebodySingleAudioMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.somebodysingleimage.BaseSomebodySingleImageMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.somebodysinglevideo.BaseSomebodySingleVideoMessageViewHolder
import com.ralvevex.app13351.recycler.holder.event.calendar.BaseEventCalendarItemViewHolder
import com.ralvevex.app13351.recycler.holder.history.appointment.BaseMyAppointmentListViewHolder
import com.ralvevex.app13351.recycler.holder.history.purchase.purchaseinfoproduct.BaseMyPurchaseInfoProductViewHolder
import com.ralvevex.app13351.recycler.holder.history.purchase.purchaselist.BaseMyPurchaseListViewHolder
import com.ralvevex.app13351.recycler.holder.history.wish.BaseMyWishListViewHolder
import com.ralvevex.app13351.recycler.holder.page.itemsingle.BaseItemSinglePageViewHolder

/**
 * Every member is abstract, so a subclass must implement all of them before it can be
 * instantiated.
 */
abstract class AbstractMainTemplate {
    abstract fun getTabLayoutId(): Int
    abstract fun getAppDataLayoutId(): Int
    /**
     * Unlike the create methods, this getter takes no arguments, and nothing here says whether it
     * returns a new or a shared fragment.
     */
    abstract fun getForgotPasswordFragment(): BaseForgotPasswordFragment
    /**
     * The three chat-search ids cover three row kinds, named conversation, user and delimiter, and
     * an implementation must supply all three.
     */
    abstract fun getChatSearchConversationItemLayoutId(): Int
    abstract fun getChatSearchUserItemLayoutId(): Int
    abstract fun getChatSearchDelimiterLayoutId(): Int
    abstract fun createChatSearchFragment(): BaseChatSearchFragment
    /**
     * Takes an item id, while createAboutUsFragment below takes an app id; both are plain Ints, so
     * swapping them still compiles.
     */
    abstract fun createAddonFragment(itemId: Int): BaseAddonFragment
    abstract fun createAboutUsFragment(appId: Int): BaseAboutUsFragment
    /**
     * The calendar holder takes menuController before parent, the same order as the chat holders,
     * while the history holders further down take parent first.
     */
    abstract fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup): BaseEventCalendarItemViewHolder
    abstract fun createChatHistoryFragment(): BaseChatHistoryFragment
    abstract fun getConversationItemLayoutId(): Int
    abstract fun getChatRoomSomebodyMessageLayoutId(): Int
    abstract fun getChatRoomDateLayoutId(): Int
    abstract fun getChatRoomAttachmentIcon(): Int
    abstract fun getChatRoomMicroIcon(): Int
    /**
     * Among the chat Int getters, only this one takes a MenuController, so the somebody-message
     * background color can depend on it rather than being fixed.
     */
    abstract fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController): Int
    /**
     * Receives the whole ChatConversationData rather than an id, so the room fragment starts from
     * data the caller already holds.
     */
    abstract fun createChatRoomFragment(conversationData: ChatConversationData): BaseChatRoomFragment
    /**
     * My holders receive a MessagesActionCallback and their Somebody counterparts take none; the
     * pairs cover location, file, image, audio and video, while the text holder exists only in its
     * My form, with a Somebody message layout id above instead.
     */
    abstract fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup,
                                                 onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMyLocationMessageViewHolder

    abstract fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodyLocationMessageViewHolder

    abstract fun getChatRoomMyMessageViewHolder(menuController: MenuController, parent: ViewGroup,
                                                onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMyMessageViewHolder

    abstract fun getChatRoomMySingleFileViewHolder(menuController: MenuController, parent: ViewGroup,
                                                   onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleFileMessageViewHolder

    abstract fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleFileMessageViewHolder

    abstract fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup,
                                                    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleImageMessageViewHolder

    abstract fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleImageMessageViewHolder

    abstract fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup,
                                                    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleAudioMessageViewHolder

    abstract fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleAudioMessageViewHolder

    abstract fun getChatRoomMyVideoViewHolder(menuController: MenuController, parent: ViewGroup,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleVideoMessageViewHolder

    abstract fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleVideoMessageViewHolder

    abstract fun getChatRoomMessageEditTextBackground(): Int
    /**
     * Eight drawable ids follow, four for mine and four for other messages, named by position top,
     * middle, bottom and single; nothing in this class picks among them.
     */
    abstract fun getChatRoomMineTopBgDrawable(): Int
    abstract fun getChatRoomMineMiddleBgDrawable(): Int
    abstract fun getChatRoomMineBottomBgDrawable(): Int
    abstract fun getChatRoomMineSingleBgDrawable(): Int
    abstract fun getChatRoomOtherTopBgDrawable(): Int
    abstract fun getChatRoomOtherMiddleBgDrawable(): Int
    abstract fun getChatRoomOtherBottomBgDrawable(): Int
    abstract fun getChatRoomOtherSingleBgDrawable(): Int
    /**
     * Takes a Context and returns a Float, unlike the plain Int getters; the name states that the
     * value is in dp.
     */
    abstract fun getChatRoomImgCornerRadiusDp(context: Context): Float
    abstract fun getMyAppointmentsListFragmentLayoutId(): Int
    abstract fun getMyPurchaseListFragmentLayoutId(): Int
    abstract fun getMyAppointmentInfoStaffItemLayoutId(): Int
    abstract fun getMyAppointmentInfoServiceItemLayoutId(): Int
    abstract fun getMyWishListFragmentLayoutId(): Int
    abstract fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup): BaseItemSinglePageViewHolder
    abstract fun getItemMultiSelectionLayoutId(): Int
    abstract fun getItemTextLinkLayoutId(): Int
    abstract fun getMyFeedListFragmentLayoutId(): Int
    /**
     * The return type is nullable, as is the wish-list decoration that follows, so an
     * implementation may return null and callers must check before adding it to a RecyclerView.
     */
    abstract fun createMyFeedListItemDecoration(context: Context): RecyclerView.ItemDecoration?
    abstract fun getMyWishListItemDecoration(context: Context): RecyclerView.ItemDecoration?
    abstract fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BaseMyAppointmentListViewHolder
    /**
     * These history holders take parent before menuController, the reverse of the chat and
     * calendar holders, and the purchase list holder takes no MenuController at all.
     */
    abstract fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BaseMyWishListViewHolder
    abstract fun createPurchaseListAdapterViewHolder(parent: ViewGroup): BaseMyPurchaseListViewHolder
    abstract fun createLoginPopupFragment(): BaseLoginDialogFragment
    /**
     * Kotlin lets an abstract function declare a default and overrides inherit it without
     * restating it, so a call with no argument passes focusTab 0.
     */
    abstract fun createMyProfileFragment(focusTab: Int = 0): BaseMyProfileFragment
    abstract fun createUserProfileFragment(userId: Int): BaseUserProfileFragment
    abstract fun createEventsFragment(): BaseEventsFragment
    abstract fun createUserNamePhonePopup(): BaseUserDataInputDialog
    abstract fun getScheduleLayoutId(): Int
    /**
     * Maps a categoryType value to an icon id; which values are accepted, and what happens on an
     * unknown one, is left to the implementation.
     */
    abstract fun getTabIcon(categoryType: Int): Int
    abstract fun createMyAppointmentInfoFragment(appointmentId: Int): BaseMyAppointmentInfoFragment
    abstract fun createMyPurchaseInfoFragment(purchaseId: Int): BaseMyPurchaseInfoFragment
    abstract fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BaseMyPurchaseInfoProductViewHolder
    abstract fun getPurchaseInfoProductIngredientLayoutId(): Int
    /**
     * Sign-up and web social login both take an OnLoginCompletedListener, so the created fragment
     * reports completion to the caller's listener rather than through a return value.
     */
    abstract fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): BaseSignUpFragment
    abstract fun createEventCalendarFragment(): BaseEventCalendarFragment
    /**
     * Events are identified by a Long, unlike the Int ids used elsewhere in this class, so callers
     * must not narrow the value.
     */
    abstract fun createEventDetailsFragment(eventId: Long): BaseEventDetailsFragment
    abstract fun createEditProfileFragment(): BaseEditProfileFragment
    abstract fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment
    abstract fun getPlaceholderImage(): Int

    /**
     * Returns nothing; the implementation applies a background directly to the given view, using
     * the BaseContract passed with it.
     */
    abstract fun loadViewBackground(view: View, baseContract: BaseContract)

    /**
     * userPhoto is nullable, so implementations must accept a null CardView.
     */
    abstract fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?)

    /**
     * These three hooks style a view the caller already owns, hand over the MenuController for the
     * styling to draw on, and return nothing.
     */
    abstract fun initButton(button: Button, menuController: MenuController)
    abstract fun initStrokeButton(button: Button, menuController: MenuController)
    abstract fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController)
}
