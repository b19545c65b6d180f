/*
 * Turns push payloads into system notifications. Each payload's numeric type picks one of two
 * paths. Type NEW_CHAT_MESSAGE is parsed from JSON into a ChatMessage and goes through
 * postChatMessage, which updates the unread counter and applies the exclusion and account checks.
 * show(message) then drops repeated ids and posts under one fixed id with the sender's avatar.
 * Every other type goes to show(type, alert, id), which posts with the type as its notification
 * id. Both paths share one channel, the brand color from the menu config and two in-memory sets
 * that are empty when the handler is built.
 */
package com.ralvevex.app13351.component.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.component.AccountManager
import com.ralvevex.app13351.component.AppConfigStorage
import com.ralvevex.app13351.component.MenuConfigStorage
import com.ralvevex.app13351.component.stat.UnreadMessagesConfig
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.model.chat.chatmember.fullName
import com.ralvevex.app13351.util.imageUrl
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import java.io.IOException

import timber.log.Timber

class NotificationHandler(
    private val context: Context,
    private val accountManager: AccountManager,
    private val menuConfigStorage: MenuConfigStorage,
    private val appConfigStorage: AppConfigStorage,
    private val gson: Gson,
    private val unreadMessagesConfig: UnreadMessagesConfig
) {
    private val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // Brand-colored circle (a rectangle before Lollipop) with the app logo centered on it
    private val geekAppsLogo: Bitmap by lazy {
        // Built on first access and then cached, so the bitmap keeps the brand color read at that
        // moment.
        val resources = context.resources

        val circleHeight = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
        val circleWidth = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)

        val result = Bitmap.createBitmap(circleWidth, circleHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(result)

        val halfWidth = circleWidth / 2
        val halfHeight = circleHeight / 2
        // The radius is the smaller half-side so the circle fits the icon box; a 64x48 box gives a
        // radius of 24.
        val minSide = if (halfWidth > halfHeight) halfHeight else halfWidth

        val paint = Paint()
        paint.color = provideBrandColor()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawCircle(halfWidth.toFloat(), halfHeight.toFloat(), minSide.toFloat(), paint)
        } else {
            canvas.drawRect(0f, 0f, circleWidth.toFloat(), circleHeight.toFloat(), paint)
        }

        val logo = BitmapFactory.decodeResource(resources, R.drawable.ic_notification)

        // Each side is scaled to 65% on its own, so the logo's aspect ratio follows the icon box:
        // 64 px becomes (64 * 0.65).toInt() = 41 px.
        val neededLogoHeight = (circleHeight * 0.65).toInt()
        val neededLogoWidth = (circleWidth * 0.65).toInt()

        val scaledLogo = Bitmap.createScaledBitmap(logo, neededLogoWidth, neededLogoHeight, false)

        // Centers the logo: on a 64 px side, (64 - 41) / 2 = 11 px offset.
        canvas.drawBitmap(
            scaledLogo,
            ((canvas.width - scaledLogo.width) / 2).toFloat(),
            ((canvas.height - scaledLogo.height) / 2).toFloat(),
            null
        )

        return@lazy result
    }

    /**
     * Decodes the resource again on every call, once per Kramer notification.
     */
    private fun getKramerLargeIcon(): Bitmap {
        val options = BitmapFactory.Options().apply {
            outHeight = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
            outWidth = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
        }
        return BitmapFactory.decodeResource(context.resources, R.drawable.ic_kramer_notification_large, options)
    }

    /**
     * Chat ids whose messages raise no notification. unregisterChat adds an id and registerChat
     * removes it.
     */
    private val excludedChatIds = hashSetOf<String>()

    // Ids of chat messages already shown, so duplicates are not notified twice
    private val receivedMessageIds = hashSetOf<Int>()

    /**
     * A null or empty map is ignored. A missing or non-numeric type makes parseInt throw
     * NumberFormatException, and this method does not catch it.
     */
    fun post(data: Map<String, String>?) {
        if (data == null || data.isEmpty()) return

        val type = Integer.parseInt(data[TYPE_EXTRA].orEmpty())
        if (type != NotificationIds.NEW_CHAT_MESSAGE) {
            val alert = data[DATA_EXTRA]
            val id = data[ID_EXTRA]
            Timber.d("post notificationId=$type, data=$alert, id=$id")
            show(type, alert, id)
        } else {
            val chatMessage = data[CHAT_MESSAGE_EXTRA]
            // A parse failure yields null, so the payload is dropped after a log line.
            val message = parseJsonField(chatMessage, ChatMessage::class.java)
            if (message != null) postChatMessage(message)
        }
    }

    /**
     * Mirrors the map version. An empty bundle is not returned early, so its missing type throws
     * in parseInt.
     */
    fun post(bundle: Bundle?) {
        Timber.d("post $bundle")
        if (bundle == null) return

        val type = Integer.parseInt(bundle.getString(TYPE_EXTRA).orEmpty())
        if (type != NotificationIds.NEW_CHAT_MESSAGE) {
            val alert = bundle.getString(DATA_EXTRA)
            val id = bundle.getString(ID_EXTRA)
            Timber.d("post notificationId=$type, data=$alert, id=$id")
            show(type, alert, id)
        } else {
            val chatMessage = bundle.getString(CHAT_MESSAGE_EXTRA)
            val message = parseJsonField(chatMessage, ChatMessage::class.java)
            if (message != null) postChatMessage(message)
        }
    }

    private fun show(notificationId: Int, alert: String?, id: String?) {
        // Registers the channel before every post. Re-creating a channel with the same id does not
        // change the importance of an existing one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL, CHAT, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        // The push type doubles as the notification id, so a newer push of the same type replaces
        // the one on screen.
        val notificationBuilder = createBasicNotification(notificationId)
            .setContentTitle(context.getString(R.string.app_name))
            .setSmallIcon(R.drawable.ic_notification_bell)
            .setStyle(NotificationCompat.BigTextStyle().bigText(alert))
            .setContentText(alert)
            .setLights(provideBrandColor(), LIGHTS_ON_MS, LIGHTS_OFF_MS)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setChannelId(CHANNEL)
            .setContentIntent(
                pushNotificationContentPendingIntent(notificationId, alert, id)
            )

        // For Kramer apps both icons are replaced, including the brand logo set for
        // GEEK_TRACKER_MESSAGE.
        if (appConfigStorage.isKramerApp()) {
            notificationBuilder
                .setSmallIcon(R.drawable.ic_kramer_notification_small)
                .setLargeIcon(getKramerLargeIcon())
        }

        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    /**
     * Any exception turns into null. Gson also returns null for null input, so callers check only
     * for null.
     */
    private fun <T> parseJsonField(json: String?, classOfType: Class<T>): T? {
        return try {
            gson.fromJson(json, classOfType)
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
    }

    fun postChatMessage(message: ChatMessage) {
        // The unread counter goes up for every message with a conversation id, even when no
        // notification follows.
        message.conversationId?.also { unreadMessagesConfig.increaseCounter(it) }
        // A null conversationId is never in the set, so such messages still notify. A null account
        // or settings counts as notifications off.
        if (!message.isOwn() && !excludedChatIds.contains(message.conversationId)) {
            val account = accountManager.restoreAccount()
            if (account?.accountSettings?.showNotifications ?: false) {
                show(message)
            }
        }
    }

    /**
     * Only GEEK_TRACKER_MESSAGE gets a large icon here; other types have none unless the Kramer
     * branch adds one.
     */
    private fun createBasicNotification(notificationId: Int): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context)

        if (notificationId == NotificationIds.GEEK_TRACKER_MESSAGE) {
            builder.setLargeIcon(geekAppsLogo)
        }

        return builder
    }

    private fun show(message: ChatMessage) {
        Timber.d("show(message = [$message])")
        // Ids are remembered for the handler's lifetime and never removed, so a redelivered
        // message is skipped.
        if (receivedMessageIds.contains(message.id)) {
            Timber.d("message has already been shown")
            return
        }

        receivedMessageIds.add(message.id)

        val owner = message.owner

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL, CHAT, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }
        // Every chat message is posted under CHAT_NOTIFICATION_ID, so each one replaces the
        // previous chat notification.
        val builder = NotificationCompat.Builder(context)
            .setContentTitle(owner.fullName)
            .setSmallIcon(R.drawable.ic_message)
            .setLights(provideBrandColor(), LIGHTS_ON_MS, LIGHTS_OFF_MS)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message.body))
            .setContentText(message.body)
            .setAutoCancel(true)
            .setChannelId(CHANNEL)
            .setContentIntent(chatNotificationContentPendingIntent(message))
            .setSound(defaultSoundUri)
        // Picasso's get() loads synchronously and throws if called on the main thread. On
        // IOException the notification is posted without the avatar.
        try {
            // Only IOException is caught, so callers must run this path off the main thread.
            val ownerBitmap = Picasso.get().load(owner.imageName.imageUrl()).get()
            builder.setLargeIcon(ownerBitmap)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        notificationManager.notify(CHAT_NOTIFICATION_ID, builder.build())
    }

    fun registerChat(chatId: String) {
        // Removes the exclusion, so notifications for this chat resume.
        excludedChatIds.remove(chatId)
    }

    fun unregisterChat(chatId: String) {
        // Suppresses notifications for this chat until registerChat is called with the same id.
        excludedChatIds.add(chatId)
    }

    /**
     * CLEAR_TOP reuses an existing MenuActivity instance instead of stacking a new one.
     */
    private fun pushNotificationContentPendingIntent(notificationId: Int, alert: String?, id: String?): PendingIntent {
        val intent = Intent(context, MenuActivity::class.java)
        intent.putExtras(MenuActivity.createNotificationExtras(notificationId, alert, id))
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The request code is the push type, so each type keeps its own PendingIntent.
        // FLAG_ONE_SHOT lets it fire only once.
        return PendingIntent.getActivity(
            context,
            notificationId,
            intent,
            PendingIntent.FLAG_ONE_SHOT
        )
    }

    private fun chatNotificationContentPendingIntent(chatMessage: ChatMessage): PendingIntent {
        val intent = Intent(context, MenuActivity::class.java).apply {
            action = NotificationIntentConstants.ACTION_CHAT_NOTIFICATION_OPENED
            putExtra(NotificationIntentConstants.CHAT_MESSAGE_EXTRA, chatMessage)
        }
        // All chat notifications share request code 0. FLAG_CANCEL_CURRENT replaces the previous
        // intent, so a tap opens the latest message.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
    }

    private fun provideBrandColor(): Int {
        Timber.d("provideBrandColor")
        // Read on every call, so lights follow the current config; only the cached logo keeps an
        // older color.
        return menuConfigStorage.menuConfig.parsedColor()
    }

    companion object {
        private const val TYPE_EXTRA = "type"
        private const val DATA_EXTRA = "alert"
        private const val ID_EXTRA = "id"
        /**
         * Lies above every type value in NotificationIds, so chat notifications never collide with
         * push-type ids.
         */
        private const val CHAT_NOTIFICATION_ID = 100

        private const val CHANNEL = "channel"
        private const val CHAT = "Chat"

        private const val CHAT_MESSAGE_EXTRA = "chatMessage"

        /**
         * Blink pattern: 100 ms on, 3000 ms off.
         */
        private const val LIGHTS_ON_MS = 100
        private const val LIGHTS_OFF_MS = 3000
    }
}
