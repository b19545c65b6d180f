/*
 * Fills the dependency fields of a BaseActivity for Dagger member injection. Twenty-four Providers
 * are handed in once, through create or the constructor, and held in final fields; injectMembers
 * then asks each one for a value and hands it to a matching static setter that writes one field of
 * the activity. The static setters also work alone, to set a single field from a value already in
 * hand. Because they assign the fields directly, each target field on BaseActivity must stay
 * visible to this package, or this class stops compiling.
 */
package com.ralvevex.app13351.activity.base;

import android.content.SharedPreferences;

import com.ralvevex.app13351.AppIdStorage;
import com.ralvevex.app13351.component.AccountManager;
import com.ralvevex.app13351.component.AppConfigStorage;
import com.ralvevex.app13351.component.MenuConfigStorage;
import com.ralvevex.app13351.component.module.LikesConterSharePrefStorage;
import com.ralvevex.app13351.component.network.ImageDownloader;
import com.ralvevex.app13351.component.network.repository.AddonRepository;
import com.ralvevex.app13351.component.network.repository.AppConfigRepository;
import com.ralvevex.app13351.component.network.repository.BookingRepository;
import com.ralvevex.app13351.component.network.repository.ChatRepository;
import com.ralvevex.app13351.component.network.repository.EventRepository;
import com.ralvevex.app13351.component.network.repository.FeedRepository;
import com.ralvevex.app13351.component.network.repository.FeedbackRepository;
import com.ralvevex.app13351.component.network.repository.FileRepository;
import com.ralvevex.app13351.component.network.repository.GalleryRepository;
import com.ralvevex.app13351.component.network.repository.MyAccountRepository;
import com.ralvevex.app13351.component.network.repository.ShopRepository;
import com.ralvevex.app13351.component.notification.NotificationHandler;
import com.ralvevex.app13351.component.stat.LoginPopupConfig;
import com.ralvevex.app13351.component.stat.MarketingPopupConfig;
import com.ralvevex.app13351.component.stat.UnreadMessagesConfig;
import com.ralvevex.app13351.model.tool.CurrenciesManager;
import com.ralvevex.app13351.model.tool.ProductCartManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements dagger.MembersInjector, so a component can call injectMembers on an activity the
 * system has already constructed, since Android activities are not built through an injectable
 * constructor.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Each provider field is final and set once in the constructor; the providers are kept rather
   * than their values, so nothing is obtained until injectMembers runs.
   */
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CurrenciesManager> currenciesManagerProvider;

  private final Provider<MarketingPopupConfig> marketingPopupConfigProvider;

  private final Provider<NotificationHandler> notificationHandlerProvider;

  private final Provider<FeedRepository> feedRepositoryProvider;

  private final Provider<GalleryRepository> galleryRepositoryProvider;

  private final Provider<ShopRepository> shopRepositoryProvider;

  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<BookingRepository> bookingRepositoryProvider;

  /**
   * Supplies the same repository type that UserLocationService_MembersInjector injects into the
   * location service; whether both receive one shared instance depends on the provider's binding,
   * not on this class.
   */
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<MyAccountRepository> myAccountRepositoryProvider;

  private final Provider<EventRepository> eventRepositoryProvider;

  private final Provider<FeedbackRepository> feedbackRepositoryProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<AddonRepository> addonRepositoryProvider;

  private final Provider<LoginPopupConfig> loginPopupConfigProvider;

  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  private final Provider<ImageDownloader> imageDownloaderProvider;

  private final Provider<ProductCartManager> productCartManagerProvider;

  private final Provider<AppConfigStorage> appConfigStorageProvider;

  private final Provider<MenuConfigStorage> menuConfigStorageProvider;

  private final Provider<AppIdStorage> appIdStorageProvider;

  /**
   * Backs the likeStorage field; its name follows that field, while the type it supplies is
   * LikesConterSharePrefStorage.
   */
  private final Provider<LikesConterSharePrefStorage> likeStorageProvider;

  /**
   * Yields the SharedPreferences placed in the activity's sharedPreferences field; which
   * preferences file that is rests with whoever builds the provider.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Stores the 24 providers without calling get and without null checks; a null provider is only
   * noticed as a NullPointerException when injectMembers reaches it.
   */
  public BaseActivity_MembersInjector(
      Provider<AccountManager> accountManagerProvider,
      Provider<CurrenciesManager> currenciesManagerProvider,
      Provider<MarketingPopupConfig> marketingPopupConfigProvider,
      Provider<NotificationHandler> notificationHandlerProvider,
      Provider<FeedRepository> feedRepositoryProvider,
      Provider<GalleryRepository> galleryRepositoryProvider,
      Provider<ShopRepository> shopRepositoryProvider,
      Provider<FileRepository> fileRepositoryProvider,
      Provider<BookingRepository> bookingRepositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<MyAccountRepository> myAccountRepositoryProvider,
      Provider<EventRepository> eventRepositoryProvider,
      Provider<FeedbackRepository> feedbackRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<LoginPopupConfig> loginPopupConfigProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider,
      Provider<ImageDownloader> imageDownloaderProvider,
      Provider<ProductCartManager> productCartManagerProvider,
      Provider<AppConfigStorage> appConfigStorageProvider,
      Provider<MenuConfigStorage> menuConfigStorageProvider,
      Provider<AppIdStorage> appIdStorageProvider,
      Provider<LikesConterSharePrefStorage> likeStorageProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Plain assignments; the parameter order here matches the field order and the order in which
    // injectMembers uses the providers.
    this.accountManagerProvider = accountManagerProvider;
    this.currenciesManagerProvider = currenciesManagerProvider;
    this.marketingPopupConfigProvider = marketingPopupConfigProvider;
    this.notificationHandlerProvider = notificationHandlerProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.galleryRepositoryProvider = galleryRepositoryProvider;
    this.shopRepositoryProvider = shopRepositoryProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.bookingRepositoryProvider = bookingRepositoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.myAccountRepositoryProvider = myAccountRepositoryProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.feedbackRepositoryProvider = feedbackRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.addonRepositoryProvider = addonRepositoryProvider;
    this.loginPopupConfigProvider = loginPopupConfigProvider;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
    this.imageDownloaderProvider = imageDownloaderProvider;
    this.productCartManagerProvider = productCartManagerProvider;
    this.appConfigStorageProvider = appConfigStorageProvider;
    this.menuConfigStorageProvider = menuConfigStorageProvider;
    this.appIdStorageProvider = appIdStorageProvider;
    this.likeStorageProvider = likeStorageProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Static factory that returns the injector typed as the MembersInjector interface; its
   * parameters come in the same order as the constructor's.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<AccountManager> accountManagerProvider,
      Provider<CurrenciesManager> currenciesManagerProvider,
      Provider<MarketingPopupConfig> marketingPopupConfigProvider,
      Provider<NotificationHandler> notificationHandlerProvider,
      Provider<FeedRepository> feedRepositoryProvider,
      Provider<GalleryRepository> galleryRepositoryProvider,
      Provider<ShopRepository> shopRepositoryProvider,
      Provider<FileRepository> fileRepositoryProvider,
      Provider<BookingRepository> bookingRepositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<MyAccountRepository> myAccountRepositoryProvider,
      Provider<EventRepository> eventRepositoryProvider,
      Provider<FeedbackRepository> feedbackRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<LoginPopupConfig> loginPopupConfigProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider,
      Provider<ImageDownloader> imageDownloaderProvider,
      Provider<ProductCartManager> productCartManagerProvider,
      Provider<AppConfigStorage> appConfigStorageProvider,
      Provider<MenuConfigStorage> menuConfigStorageProvider,
      Provider<AppIdStorage> appIdStorageProvider,
      Provider<LikesConterSharePrefStorage> likeStorageProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Arguments pass by position, but every parameter has a different Provider type argument, so
    // swapping two of them fails to compile rather than mixing up fields.
    return new BaseActivity_MembersInjector(accountManagerProvider, currenciesManagerProvider, marketingPopupConfigProvider, notificationHandlerProvider, feedRepositoryProvider, galleryRepositoryProvider, shopRepositoryProvider, fileRepositoryProvider, bookingRepositoryProvider, appConfigRepositoryProvider, myAccountRepositoryProvider, eventRepositoryProvider, feedbackRepositoryProvider, chatRepositoryProvider, addonRepositoryProvider, loginPopupConfigProvider, unreadMessagesConfigProvider, imageDownloaderProvider, productCartManagerProvider, appConfigStorageProvider, menuConfigStorageProvider, appIdStorageProvider, likeStorageProvider, sharedPreferencesProvider);
  }

  /**
   * Calls get on each provider once per call, in the order listed, and writes the result into the
   * activity. If one get throws, the fields set before it keep their new values and the rest keep
   * their old ones. Calling it again on the same activity overwrites all 24 fields with fresh get
   * results. A null instance makes the first setter throw NullPointerException.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    // Goes first, so its provider's get runs before any other; the order counts only where a get
    // has side effects or fails.
    injectAccountManager(instance, accountManagerProvider.get());
    injectCurrenciesManager(instance, currenciesManagerProvider.get());
    injectMarketingPopupConfig(instance, marketingPopupConfigProvider.get());
    injectNotificationHandler(instance, notificationHandlerProvider.get());
    injectFeedRepository(instance, feedRepositoryProvider.get());
    injectGalleryRepository(instance, galleryRepositoryProvider.get());
    injectShopRepository(instance, shopRepositoryProvider.get());
    injectFileRepository(instance, fileRepositoryProvider.get());
    injectBookingRepository(instance, bookingRepositoryProvider.get());
    injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
    injectMyAccountRepository(instance, myAccountRepositoryProvider.get());
    injectEventRepository(instance, eventRepositoryProvider.get());
    injectFeedbackRepository(instance, feedbackRepositoryProvider.get());
    injectChatRepository(instance, chatRepositoryProvider.get());
    injectAddonRepository(instance, addonRepositoryProvider.get());
    injectLoginPopupConfig(instance, loginPopupConfigProvider.get());
    injectUnreadMessagesConfig(instance, unreadMessagesConfigProvider.get());
    injectImageDownloader(instance, imageDownloaderProvider.get());
    injectProductCartManager(instance, productCartManagerProvider.get());
    injectAppConfigStorage(instance, appConfigStorageProvider.get());
    injectMenuConfigStorage(instance, menuConfigStorageProvider.get());
    injectAppIdStorage(instance, appIdStorageProvider.get());
    injectLikeStorage(instance, likeStorageProvider.get());
    // Last step; once it returns, each of the 24 fields holds what its provider returned on this
    // call.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Each static setter writes exactly one field and does nothing else: no null check and no other
   * field touched, so passing null clears that dependency. They let a caller set one member by
   * hand without building any providers.
   */
  public static void injectAccountManager(BaseActivity instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectCurrenciesManager(
      BaseActivity instance, CurrenciesManager currenciesManager) {
    instance.currenciesManager = currenciesManager;
  }

  public static void injectMarketingPopupConfig(
      BaseActivity instance, MarketingPopupConfig marketingPopupConfig) {
    instance.marketingPopupConfig = marketingPopupConfig;
  }

  public static void injectNotificationHandler(
      BaseActivity instance, NotificationHandler notificationHandler) {
    instance.notificationHandler = notificationHandler;
  }

  /**
   * Writes the feedRepository field directly; this setter and the ones after it follow the same
   * pattern, so adding a member means adding a provider field, a constructor and create parameter,
   * a line in injectMembers and a setter like this.
   */
  public static void injectFeedRepository(BaseActivity instance, FeedRepository feedRepository) {
    instance.feedRepository = feedRepository;
  }

  public static void injectGalleryRepository(
      BaseActivity instance, GalleryRepository galleryRepository) {
    instance.galleryRepository = galleryRepository;
  }

  public static void injectShopRepository(BaseActivity instance, ShopRepository shopRepository) {
    instance.shopRepository = shopRepository;
  }

  public static void injectFileRepository(BaseActivity instance, FileRepository fileRepository) {
    instance.fileRepository = fileRepository;
  }

  /**
   * Like every setter here it is public static, so code outside this package can set
   * bookingRepository even though the field itself only needs package visibility.
   */
  public static void injectBookingRepository(
      BaseActivity instance, BookingRepository bookingRepository) {
    instance.bookingRepository = bookingRepository;
  }

  public static void injectAppConfigRepository(
      BaseActivity instance, AppConfigRepository appConfigRepository) {
    instance.appConfigRepository = appConfigRepository;
  }

  public static void injectMyAccountRepository(
      BaseActivity instance, MyAccountRepository myAccountRepository) {
    instance.myAccountRepository = myAccountRepository;
  }

  public static void injectEventRepository(
      BaseActivity instance, EventRepository eventRepository) {
    instance.eventRepository = eventRepository;
  }

  public static void injectFeedbackRepository(
      BaseActivity instance, FeedbackRepository feedbackRepository) {
    instance.feedbackRepository = feedbackRepository;
  }

  /**
   * Any value passed replaces the chatRepository already on the activity, even one set earlier by
   * injectMembers.
   */
  public static void injectChatRepository(BaseActivity instance, ChatRepository chatRepository) {
    instance.chatRepository = chatRepository;
  }

  public static void injectAddonRepository(
      BaseActivity instance, AddonRepository addonRepository) {
    instance.addonRepository = addonRepository;
  }

  public static void injectLoginPopupConfig(
      BaseActivity instance, LoginPopupConfig loginPopupConfig) {
    instance.loginPopupConfig = loginPopupConfig;
  }

  public static void injectUnreadMessagesConfig(
      BaseActivity instance, UnreadMessagesConfig unreadMessagesConfig) {
    instance.unreadMessagesConfig = unreadMessagesConfig;
  }

  public static void injectImageDownloader(
      BaseActivity instance, ImageDownloader imageDownloader) {
    instance.imageDownloader = imageDownloader;
  }

  public static void injectProductCartManager(
      BaseActivity instance, ProductCartManager productCartManager) {
    instance.productCartManager = productCartManager;
  }

  /**
   * injectMembers calls this after the repositories, but the setter itself has no ordering
   * requirement with respect to the others.
   */
  public static void injectAppConfigStorage(
      BaseActivity instance, AppConfigStorage appConfigStorage) {
    instance.appConfigStorage = appConfigStorage;
  }

  public static void injectMenuConfigStorage(
      BaseActivity instance, MenuConfigStorage menuConfigStorage) {
    instance.menuConfigStorage = menuConfigStorage;
  }

  public static void injectAppIdStorage(BaseActivity instance, AppIdStorage appIdStorage) {
    instance.appIdStorage = appIdStorage;
  }

  /**
   * Stores the LikesConterSharePrefStorage under the field name likeStorage, matching
   * likeStorageProvider.
   */
  public static void injectLikeStorage(
      BaseActivity instance, LikesConterSharePrefStorage likeStorage) {
    instance.likeStorage = likeStorage;
  }

  /**
   * Writes the sharedPreferences field as given; nothing here reads or edits the preferences
   * themselves.
   */
  public static void injectSharedPreferences(
      BaseActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
