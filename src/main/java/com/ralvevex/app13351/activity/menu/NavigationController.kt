/*
 * Lists every screen move the menu activity can make, covering home, login and chat as well as the
 * feed, shop, payment, gallery, events and booking flows, so callers can navigate without knowing
 * how screens are shown. PaymentCompletionHelper, for example, calls goHomePage and then
 * attemptShowRateDialog after a finished purchase or booking. Several names are overloaded by
 * argument type, such as goComments, goShopCategory, goInitialChatRoom and goAdminChatRoom.
 */
package com.ralvevex.app13351.activity.menu

import android.widget.ImageView
import com.ralvevex.app13351.model.account.usermodel.User
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.model.booking.bookingservice.BookingService
import com.ralvevex.app13351.model.chat.ChatInitialMessage
import com.ralvevex.app13351.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13351.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.file.geekFile.GeekFile
import com.ralvevex.app13351.model.gallery.Album
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13351.model.settings.NavigationItem
import com.ralvevex.app13351.model.shop.ShopCategoryModel
import com.ralvevex.app13351.model.shop.productdetails.Description
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel

interface NavigationController {

    fun goHomePage()

    fun goLoginSignIn()

    fun goChatSearch()

    fun goInitialChatRoom(user: User)

    fun goInitialChatRoom(user: NewUserConversationModel)

    fun goExistedChatRoom(conversation: ChatConversationModel)

    /**
     * Unlike the go methods, this returns a Runnable for a drawer menu entry of the given type and
     * id, so the caller chooses when to run it and whether the step joins the back stack.
     */
    fun getDrawerRunnables(type: NavigationItem.MenuType, itemId: Int, addToBackStack: Boolean): Runnable

    fun goProfileWithTransition(userPhoto: ImageView, profileId: Int)

    fun goProfile(profileId: Int)

    fun goMySettings()

    fun goMySettingsAfterLogin()

    fun goEditProfile()

    fun goEditProfileAfterLogin()

    fun goEditPost(feed: FeedModel)

    fun goComments(feedModel: FeedModel)

    fun goFeedReport(feedId: Int)

    fun goFeedLikes(feedId: Int)

    fun goChangePassword()

    fun goLogOut()

    fun goNewPost()

    fun goShopCategory()

    fun goProductDetails(id: Int)

    fun goBack()

    fun goMyCart()

    /**
     * fromShop marks whether the payment began in the shop flow; goWebPaymentApproved takes the
     * same flag.
     */
    fun goWebPayment(url: String, fromShop: Boolean)

    fun goWebPaymentApproved(fromShop: Boolean)

    fun goSubProducts(product: ProductModel)

    fun goShopCategory(category: ShopCategoryModel)

    fun goImageFullScreen(sharedImage: ImageView, imageName: String)

    fun goVideoFullScreen(sharedImage: ImageView, imageName: String?, videoName: String)

    /**
     * The shared image may be null, so a caller with no view for a transition can still open the
     * gallery at the given position.
     */
    fun goFullScreenGallery(sharedImage: ImageView?, files: List<GeekFile>, position: Int)

    fun goFinalize()

    fun goGalleryAlbum(album: Album)

    fun goComments(galleryItem: AlbumFile)

    fun goGalleryItem(sharedImage: ImageView, items: List<AlbumFile>, position: Int)

    fun goEventsCalendar()

    fun goEventDetails(eventId: Long?)

    fun goPurchaseInfo(id: Int)

    fun goBookingServices(categoryId: Int, categoryName: String)

    fun goAppointmentInfo(id: Int)

    fun goAboutProduct(aboutProductModelList: List<Description>)

    fun goPdfView(pdfFileName: String, title: String)

    fun attemptShowRateDialog()

    fun goAdminChatRoom()

    /**
     * This overload can pass an initial message, which may be null.
     */
    fun goAdminChatRoom(initialMessage: ChatInitialMessage?)

    fun goBookingCalendar(serviceId: Int, categoryName: String, description: String?, additionalServiceIds: List<Int>)

    fun goBookingConfirm(calendarItem: CalendarItem, selectedStaffId: Int)

    fun goBookingAdditionalServices(bookingService: BookingService)
}
