/*
 * Keeps one SignalR chat hub connection alive in a started Android service and turns hub calls
 * into EventBus events. The companion helpers send action intents, and onStartCommand either
 * rebuilds the connection or drops it and stops the service. startSignalR builds the connection
 * with the access token in its query string and registers three handlers on the first Connected
 * state. The message handler shares receivedMessagesPool with the service, so the same message id
 * is posted only once per service instance. Injection in onCreate has to run before startSignalR,
 * which dereferences mAccountManager with !!.
 */
package com.ralvevex.app13351.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import com.ralvevex.app13351.Configuration
import com.ralvevex.app13351.MainApplication
import com.ralvevex.app13351.component.AccountManager
import com.ralvevex.app13351.component.notification.NotificationHandler
import com.ralvevex.app13351.model.chat.ChatIsTypingModel
import com.ralvevex.app13351.model.chat.ChatSeenModel
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.model.eventbus.chat.ChatIsTypingEvent
import com.ralvevex.app13351.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app13351.model.eventbus.chat.ChatMessageSeenEvent

import javax.inject.Inject

import microsoft.aspnet.signalr.client.ConnectionState
import microsoft.aspnet.signalr.client.LogLevel
import microsoft.aspnet.signalr.client.Logger
import microsoft.aspnet.signalr.client.Platform
import microsoft.aspnet.signalr.client.StateChangedCallback
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent
import microsoft.aspnet.signalr.client.hubs.HubConnection
import microsoft.aspnet.signalr.client.hubs.HubProxy
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1
import microsoft.aspnet.signalr.client.transport.AutomaticTransport

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class ChatService : Service() {
    private var hubConnection: HubConnection? = null
    private var hubProxy: HubProxy? = null
    /**
     * Ids of chat messages already posted, filled by ChatMessageHandler. Nothing shown ever clears
     * it, so it outlives reconnects within the same service instance, and a message delivered
     * again after a reconnect is dropped.
     */
    private val receivedMessagesPool: MutableSet<Int> = HashSet()

    /**
     * Both injected fields stay null if the application is not a MainApplication or has no
     * injector.
     */
    @Inject
    @JvmField
    var mAccountManager: AccountManager? = null
    @Inject
    @JvmField
    var mNotificationHandler: NotificationHandler? = null

    companion object {
        private const val ACTION_TRY_CONNECT = "ACTION_TRY_CONNECT"
        private const val ACTION_DISCONNECT = "ACTION_DISCONNECT"

        /**
         * Hub and method names are matched against what the server hub sends, so they must agree
         * with the server's spelling.
         */
        private const val SERVER_HUB_CHAT = "ChatHub"
        private const val METHOD_ADD_MESSAGE = "addMessage"
        private const val METHOD_IS_TYPING = "IsTyping"
        private const val METHOD_SEEN = "Seen"

        /**
         * Each call reaches onStartCommand; if a connection is already Connected, it is kept as it
         * is.
         */
        fun tryConnect(context: Context) {
            val intent = Intent(context, ChatService::class.java)
                    .apply {
                action = ACTION_TRY_CONNECT
            }
            context.startService(intent)
        }

        fun disconnect(context: Context) {
            val intent = Intent(context, ChatService::class.java)
                    .apply { action = ACTION_DISCONNECT }
            context.startService(intent)
        }
    }

    override fun onCreate() {
        super.onCreate()
        (application as? MainApplication)?.injector?.inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand, intent $intent")
        // A null intent or an unknown action does nothing beyond the base class call below.
        when(intent?.action) {
            ACTION_TRY_CONNECT -> {
                Timber.d("onStartCommand, ACTION_TRY_CONNECT")
                // A connection in any state other than Connected is disconnected and dropped
                // before startSignalR runs. A Connected one is kept and no new one is started.
                hubConnection?.let {
                    if (it.state != ConnectionState.Connected) {
                        it.disconnect()
                        hubConnection = null
                    }
                }
                // At this point hubConnection is null unless a Connected connection was kept.
                if (hubConnection == null) startSignalR()
            }
            ACTION_DISCONNECT -> {
                Timber.d("onStartCommand, ACTION_DISCONNECT")
                hubConnection?.let {
                    it.disconnect()
                    hubConnection = null
                }
                // The service stops whether or not a connection existed.
                stopSelf()
            }
        }

        // Returns the base Service's default start mode.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun startSignalR() {
        // The Android platform component is loaded again each time a connection is built, before
        // HubConnection is created.
        Platform.loadPlatformComponent(AndroidPlatformComponent())

        // Any exception here, including a missing account manager, is only printed. hubConnection
        // was null on entry, so the let block below is skipped and nothing starts.
        try {
            System.out.println(Configuration.SERVER_CHAT_URL)
            // The token travels in the connection's query string as bearer_token=<token>, not in a
            // header.
            val authString = "bearer_token=" +
                    mAccountManager!!.restoreAccessToken()
            hubConnection = HubConnection(Configuration.SERVER_CHAT_URL, authString, true, SignalRLogger())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        hubConnection?.let {
            // ChatCredentials adds nothing to requests, so the query string is the only place the
            // token is sent.
            it.credentials = ChatCredentials
            hubProxy = it.createHubProxy(SERVER_HUB_CHAT)
            // The transport logs through the connection's logger, which is the SignalRLogger that
            // discards everything.
            val clientTransport = AutomaticTransport(it.logger)
            // The proxy handlers are attached on the first transition to Connected, not at
            // creation.
            var handlersAttached = false
            // A null newState is ignored. The flag is a local of this startSignalR call. A
            // reconnect of the same connection passes through Connected again without registering
            // the handlers a second time, and a new connection gets a fresh flag and proxy.
            it.stateChanged(object : StateChangedCallback {
                override fun stateChanged(oldState: ConnectionState?, newState: ConnectionState?) {
                    newState?.let {
                        Timber.d("State changed: ${it.name}")
                        when(newState) {
                            ConnectionState.Connected -> if (!handlersAttached) {
                                handlersAttached = true
                                hubProxy?.apply {
                                    on(METHOD_ADD_MESSAGE,
                                            ChatMessageHandler(mNotificationHandler, receivedMessagesPool),
                                            ChatMessage::class.java)
                                    on(METHOD_IS_TYPING, ChatIsTypingHandler(), ChatIsTypingModel::class.java)
                                    on(METHOD_SEEN, ChatMessageSeenHandler(), ChatSeenModel::class.java)
                                }
                            }
                            else -> {}
                        }
                    }
                }
            })
            // The result of start is not awaited; progress is seen only through the stateChanged
            // callback above.
            it.start(clientTransport)
        }
    }

    /**
     * The service is only started through intents, never bound.
     */
    override fun onBind(intent: Intent): IBinder? = null

    /**
     * Posts each incoming ChatMessage once. For example, if id 42 arrives twice, the first call
     * records 42, posts the event and then the notification, and the second call is skipped.
     * Because the id is recorded first, a failure in the notification step does not lead to a
     * repost.
     */
    private class ChatMessageHandler constructor(
            private val mNotificationHandler: NotificationHandler?,
            private val mReceivedMessagesPool: MutableSet<Int>) : SubscriptionHandler1<ChatMessage> {
        override fun run(message: ChatMessage?) {
            Timber.d("Receiving: $message")
            message?.let {
                if (!mReceivedMessagesPool.contains(it.id)) {
                    mReceivedMessagesPool.add(it.id)
                    val chatMessageReceivedEvent = ChatMessageReceivedEvent(chatMessage = it)
                    EventBus.getDefault().post(chatMessageReceivedEvent)
                    mNotificationHandler!!.postChatMessage(it)
                }
            }
        }
    }

    /**
     * Forwards typing updates to EventBus; null payloads are dropped.
     */
    private class ChatIsTypingHandler : SubscriptionHandler1<ChatIsTypingModel> {
        override fun run(isTypingModel: ChatIsTypingModel?) {
            Timber.d("Receiving: $isTypingModel")
            isTypingModel?.let {
                EventBus.getDefault().post(ChatIsTypingEvent(it))
            }
        }
    }

    /**
     * Forwards seen receipts to EventBus; null payloads are dropped.
     */
    private class ChatMessageSeenHandler : SubscriptionHandler1<ChatSeenModel> {
        override fun run(seenModel: ChatSeenModel?) {
            Timber.d("Receiving: $seenModel")
            seenModel?.let {
                val chatMessageSeenEvent = ChatMessageSeenEvent(it)
                EventBus.getDefault().post(chatMessageSeenEvent)
            }
        }
    }

    /**
     * Discards every SignalR log message at every level.
     */
    private class SignalRLogger : Logger {
        override fun log(message: String, level: LogLevel) {}
    }
}
