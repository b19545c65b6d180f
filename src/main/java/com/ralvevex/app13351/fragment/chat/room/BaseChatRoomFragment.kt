/*
 * An abstract chat room screen that loads a conversation's messages page by page into a reversed
 * list and sends, edits, retries and deletes messages, including file attachments and shared
 * locations. onCreate reads the ChatConversationData argument. onViewCreated builds the presenter
 * and views, then either asks for a conversation with the admin or requests the first page. The
 * presenter reports back through the on* callbacks. EventBus events for incoming messages, typing,
 * seen marks and map opening are handled only between onStart and onStop. messageToSend is shared
 * state: each send path assigns it first, and the error and upload-success paths read it
 * afterwards.
 */
package com.ralvevex.app13351.fragment.chat.room

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.BasePaginationListFragment
import com.ralvevex.app13351.model.Location
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.account.acountmodel.Account
import com.ralvevex.app13351.model.chat.ChatInitialMessage
import com.ralvevex.app13351.model.chat.ChatIsTypingModel
import com.ralvevex.app13351.model.chat.MessageStatus
import com.ralvevex.app13351.model.chat.MessageType
import com.ralvevex.app13351.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app13351.model.chat.chatconversationdata.hasConversationId
import com.ralvevex.app13351.model.chat.chatconversationdata.hasPendingUserId
import com.ralvevex.app13351.model.chat.chatconversationdata.isPendingUserAdmin
import com.ralvevex.app13351.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app13351.model.chat.chatcreatemessage.conversationMessage
import com.ralvevex.app13351.model.chat.chatcreatemessage.createMessageToRetry
import com.ralvevex.app13351.model.chat.chatcreatemessage.fromChatMessage
import com.ralvevex.app13351.model.chat.chatcreatemessage.initialWithAdmin
import com.ralvevex.app13351.model.chat.chatcreatemessage.initialWithClients
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13351.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app13351.model.eventbus.chat.ChatIsTypingEvent
import com.ralvevex.app13351.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app13351.model.eventbus.chat.ChatMessageSeenEvent
import com.ralvevex.app13351.model.eventbus.chat.ChatOpenedEvent
import com.ralvevex.app13351.model.eventbus.chat.ChatRetryMessageEvent
import com.ralvevex.app13351.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.model.file.UploadedFileModel
import com.ralvevex.app13351.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app13351.model.serverattachment.ServerAttachment
import com.ralvevex.app13351.recycler.RecyclerTopScrolledListener
import com.ralvevex.app13351.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13351.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app13351.service.ChatService
import com.ralvevex.app13351.util.AdjustKeyboardUtil
import com.ralvevex.app13351.util.consolidateMessages
import com.ralvevex.app13351.util.isExistMoreThenOneMessage
import com.ralvevex.app13351.util.getLastMessage
import com.ralvevex.app13351.util.getMessageForPreview
import com.ralvevex.app13351.util.openMapApplication
import com.ralvevex.app13351.util.PendingUIExecutor
import com.ralvevex.app13351.util.extension.android.hideKeyboard
import com.ralvevex.app13351.util.extension.android.setInputAdjustResize
import com.ralvevex.app13351.util.extension.android.setInputHiddenAdjustPan
import com.ralvevex.app13351.util.extension.android.showKeyboard
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.listener.SimpleTextWatcher
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.util.toast.showToast
import com.ralvevex.app13351.util.toast.ToastType
import com.ralvevex.app13351.view.ChatBottomPicker
import com.ralvevex.app13351.view.PlaceholderView
import com.ralvevex.app13351.view.RecyclerViewWithEmptyPlaceholder

import java.util.Collections

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode.MAIN

import timber.log.Timber

/**
 * Subclasses supply initToolbar and setToolbarTitle. The arguments must hold a
 * ChatConversationData under CHAT_CONVERSATION_DATA. Without it, onCreate leaves conversationData
 * and menuController unset, and onViewCreated throws on first access.
 */
abstract class BaseChatRoomFragment : BasePaginationListFragment(), ChatRoomContract.View {

    /**
     * Assigned in onCreate by casting the host activity to MenuActivity, so any other host makes
     * that cast throw. It feeds the presenter, the adapter, the brand colour and the account
     * lookup.
     */
    protected lateinit var menuController: MenuController

    /**
     * Sends at most one typing notification per TYPING_LETTER_TIME_INTERVAL, and only once a
     * conversation id exists. Example: with keystrokes at 0 ms, 1000 ms and 3500 ms, only 0 and
     * 3500 send, because each send resets sentIsTypingTime.
     */
    private val simpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            // sentIsTypingTime starts at 0, so the first keystroke always passes this check. A
            // keystroke exactly 3000 ms after the last send does not pass, because the comparison
            // is strict.
            if (System.currentTimeMillis() - sentIsTypingTime > TYPING_LETTER_TIME_INTERVAL
                    && conversationData.hasConversationId) {
                presenter.sendIsTyping(conversationData.conversationId)
                sentIsTypingTime = System.currentTimeMillis()
            }
        }
    }

    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val overlay: FrameLayout by view(R.id.overlay)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    private val placeholder: PlaceholderView by view(R.id.empty_placeholder)
    private val isTypingView: View by view(R.id.is_typing)
    private val bottomPicker: ChatBottomPicker by view(R.id.chat_bottom_picker_container)
    protected val messageEdit: EditText by view(R.id.message_et)
    /**
     * Built lazily with non-null assertions on activity and view. Its first use is in onStart,
     * which runs after the view exists.
     */
    private val adjustKeyboardUtil: AdjustKeyboardUtil by lazy {
        AdjustKeyboardUtil(activity!!, view!!)
    }

    /**
     * Mutable. conversationId is filled in later when the admin conversation arrives or the first
     * sent message returns one. hasConversationId then switches every branch that depends on it.
     */
    private lateinit var conversationData: ChatConversationData
    private lateinit var presenter: ChatRoomContract.Presenter
    private lateinit var chatAdapter: ChatRoomAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    private lateinit var messageList: List<ChatMessage>
    private var lastItemIndex = 0

    /**
     * True between onResume and onPause. onMessageSentSuccess reads it to decide between
     * registering and unregistering a new chat.
     */
    private var isFragmentVisible = false
    /**
     * Set by loadMoreItems and cleared on any messages response, messages error or refresh. It
     * keeps overlapping page requests from starting.
     */
    private var isLoading = false
    /**
     * Non-null while the user is editing an existing message. It routes the send click to the edit
     * path. clearMessage and both upload callbacks reset it.
     */
    private var editMessage: ChatMessage? = null
    private var sentIsTypingTime = 0L
    /**
     * Null until the first messages response, so isNeedToLoadMore returns false before any page
     * has arrived.
     */
    private var chatMessagePaginationResponse: PaginationResponse<ChatMessage>? = null
    /**
     * Every send path assigns this first. onMessageSentError and attachUploadedFilesToModel read
     * it back, so it must be assigned before either runs.
     */
    private lateinit var messageToSend: ChatCreateMessage
    /**
     * Adapter position captured when editing starts. onMessageEditSuccess replaces the row at this
     * position.
     */
    private var editMessagePosition = 0
    /**
     * Restored once in onViewCreated. The retry and preview builders read it with a non-null
     * assertion.
     */
    private var account: Account? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enables the options menu so that onPrepareOptionsMenu gets called and can hide the
        // activity's menu group.
        setHasOptionsMenu(true)
        arguments?.getParcelable<ChatConversationData>(CHAT_CONVERSATION_DATA)?.let {
            conversationData = it
            menuController = activity as MenuActivity
        }
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Posted before onStart registers this fragment on EventBus, so only other subscribers
        // receive it.
        EventBus.getDefault().post(ChatOpenedEvent(conversationId = conversationData.conversationId))
        presenter = ChatRoomPresenter(this, menuController)
        account = menuController.accountManager.restoreAccount()

        // Any touch on the overlay counts as user interaction and may mark messages seen.
        // Returning false lets the touch reach the views beneath.
        overlay.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                onUserInteraction()
                return false
            }
        })
        placeholder.setColor(menuController.brandColor)
        initRecycler()
        initToolbar()
        initRefreshLayout()
        initBottomPicker()

        // The field takes focus, starts the typing watcher and opens the keyboard as soon as the
        // room is shown.
        messageEdit.requestFocus()
        messageEdit.addTextChangedListener(simpleTextWatcher)
        messageEdit.showKeyboard()

        context?.let { ChatService.tryConnect(it) }
        // A chat with no id whose pending user is the admin first asks the presenter for that
        // conversation; onConversationWithAdminReceived then loads messages. Every other case goes
        // straight to requestMessagesList, which only shows the placeholder text while no id
        // exists.
        if ((!conversationData.hasConversationId) && (conversationData.isPendingUserAdmin())) {
            presenter.requestConversationWithAdmin()
        } else {
            requestMessagesList(null, false)
        }
    }

    private fun initRecycler() {
        // With reverseLayout set to true, adapter position 0 sits at the bottom and the highest
        // position at the top. Scrolling up therefore reaches the end of the list, where
        // isNeedToLoadMore asks for the next page.
        linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true)
        chatAdapter = ChatRoomAdapter(menuController, this)
        with(recycler) {
            setHasFixedSize(true)
            setEmptyView(placeholder)
            layoutManager = linearLayoutManager
            // The listener receives the layout manager and this fragment, which provides
            // isNeedToLoadMore and loadMoreItems.
            addOnScrollListener(RecyclerTopScrolledListener(
                                        linearLayoutManager,
                                        this@BaseChatRoomFragment))
            adapter = chatAdapter
            addItemDecoration(HorizontalSpaceItemDecoration(recycler.context))
        }
    }

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // A swipe calls onRefresh, which reloads the first page.
        refreshLayout.setOnRefreshListener(this)
    }

    private fun initBottomPicker() {
        bottomPicker.setFragment(this)
        bottomPicker.setMenuController(menuController)
        bottomPicker.setOnPickerItemsClickListener(this)
    }

    /**
     * Called from onViewCreated after the recycler is set up, when menuController and the
     * presenter already exist.
     */
    internal abstract fun initToolbar()

    override fun isDrawerEnabled() = false

    /**
     * Also caches the latest page in messageList and lastItemIndex, which loadMoreItems reads.
     * loadMoreItems must only run after this has returned true. Loading is allowed only when no
     * request is in flight, the page is not the last one, and the list's last position is visible.
     */
    override fun isNeedToLoadMore(): Boolean {
        chatMessagePaginationResponse?.let {
            val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
            messageList = it.data
            lastItemIndex = messageList.size - 1
            // Example: with 40 items and the last visible position at 37, 37 < 39 returns false.
            // Once position 39 is visible, the result is true, unless a request is already running
            // or the page is the last one.
            if (isLoading || it.isLast || lastVisibleItem < chatAdapter.itemCount - 1) {
                return false
            }
            return true
        }
        return false
    }

    override fun loadMoreItems() {
        // Set before the request so repeated scroll callbacks return false until the response
        // clears it.
        isLoading = true
        // The id of the last message in the latest page is the cursor for the next page. isLoading
        // is cleared when the messages response or its error arrives, and in onRefresh.
        requestMessagesList(messageList[lastItemIndex].id, true)
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the picker state, which onActivityCreated restores once the view is rebuilt.
        bottomPicker.saveState(outState)
    }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        savedInstanceState?.let { bottomPicker.restoreState(it) }
    }

    /**
     * The presenter is created in onViewCreated, so calling this earlier throws.
     */
    override fun getPresenter(): BasePresenter = presenter

    @CallSuper
    override fun onDestroyView() {
        // Playback in the adapter is stopped before the view is torn down.
        chatAdapter.stopPlaying()
        super.onDestroyView()
    }

    /**
     * Locks the text field and the send button while a request runs. clearMessage unlocks them
     * when success or a send error is reported.
     */
    private fun onMessageSending() {
        Timber.d("onMessageSending")
        enableMessageEdit(false)
        activity?.hideKeyboard()
        bottomPicker.setSendButtonEnable(false)
    }

    /**
     * onResume and onPause only register or unregister a chat that already has an id. So when the
     * first message of a new chat yields its id, this catches the registration up with the current
     * visibility.
     */
    override fun onMessageSentSuccess(message: ChatMessage) {
        clearMessage()
        if (!conversationData.hasConversationId) {
            conversationData.conversationId = message.conversationId
            // The chat is registered for notifications only while this room is not on screen
            if (isFragmentVisible) {
                presenter.unregisterChat(conversationData.conversationId)
            } else {
                presenter.registerChat(conversationData.conversationId)
            }
        }
        // addMessageIfNotExist is also fed by pushed messages and retry copies, so the same
        // message can reach the adapter more than once.
        presenter.removeNotSentMessageIfNeed(message)
        chatAdapter.addMessageIfNotExist(message, conversationData.conversationId)
    }

    /**
     * Clears the row selection and replaces the message at the position recorded when editing
     * began.
     */
    override fun onMessageEditSuccess(message: ChatMessage) {
        clearMessage()
        presenter.removeNotSentMessageIfNeed(message)
        chatAdapter.selectItem(ChatRoomAdapter.NO_SELECTED_POSITION)
        chatAdapter.editMessage(message, editMessagePosition)
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        // EventBus subscriptions are live only from here until onStop, so events posted while the
        // fragment is stopped are not received.
        EventBus.getDefault().register(this)
        adjustKeyboardUtil.enable()
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        adjustKeyboardUtil.disable()
    }

    /**
     * Unlocks input, empties the field and leaves edit mode, returning to the state before a send.
     */
    private fun clearMessage() {
        Timber.d("clearMessage")
        enableMessageEdit(true)
        bottomPicker.setSendButtonEnable(true)
        messageEdit.text.clear()
        messageEdit.requestFocus()
        editMessage = null
    }

    override fun onMessageSentError() {
        Timber.d("onMessageSentError")
        clearMessage()
        // Rebuilds the failed send as a retry row: LOCATION when messageToSend carries a location,
        // SIMPLE otherwise.
        val type = if (messageToSend.location == null) MessageType.SIMPLE else MessageType.LOCATION
        val message = messageToSend.createMessageToRetry(account!!.id, type)
        chatAdapter.addMessageIfNotExist(message, conversationData.conversationId)
    }

    override fun onUploadSuccess(uploadedFile: UploadedFileModel, attachmentModel: AttachmentModel) {
        Timber.d("onUploadSuccess $uploadedFile")
        // Stores the upload result on the model, then sends messageToSend with the attachment.
        // messageToSend must still be the message built in onUriReceived when this runs.
        attachmentModel.uploadedFile = uploadedFile
        attachUploadedFilesToModel(attachmentModel)
        editMessage = null
    }

    override fun onUploadError(errorId: Int?, errorMsg: String?) {
        Timber.d("onUploadError $errorMsg")
        // Shows the error and re-enables only the send button. The text field is left as it was.
        context!!.showErrorToast(errorId, errorMsg)
        bottomPicker.setSendButtonEnable(true)
        editMessage = null
    }

    override fun addNotSentMessages(chatMessages: MutableList<ChatMessage>) {
        // Reverses the caller's list in place before handing it to the adapter, so the caller sees
        // the new order too.
        Collections.reverse(chatMessages)
        chatAdapter.addNotSentMessages(chatMessages)
    }

    private fun enableMessageEdit(isEnable: Boolean) {
        val color = if (isEnable) {
            resources.getColor(android.R.color.black)
        } else {
            resources.getColor(R.color.edit_text_color_disabled)
        }
        messageEdit.setTextColor(color)
        // Turning off clickable and focusable stops input into the field while a request runs.
        messageEdit.isClickable = isEnable
        messageEdit.isFocusable = isEnable
        messageEdit.isFocusableInTouchMode = isEnable
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        isFragmentVisible = true
        if (conversationData.hasConversationId) {
            // While the room is on screen its chat is unregistered. onPause registers it again.
            presenter.unregisterChat(conversationData.conversationId)
        }
        setToolbarTitle(conversationData.title)
        // Resize mode is used while the room is visible, and onPause switches back to hidden with
        // pan.
        activity?.setInputAdjustResize()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        isFragmentVisible = false
        if (conversationData.hasConversationId) {
            presenter.registerChat(conversationData.conversationId)
        }
        // Stops the refresh spinner and its animation, so the layout is not left spinning when the
        // room returns.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
        chatAdapter.stopPlaying()
        activity?.hideKeyboard()
        activity?.setInputHiddenAdjustPan()
    }

    /**
     * Called on every onResume with the conversation's title.
     */
    internal abstract fun setToolbarTitle(title: String)

    @CallSuper
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        bottomPicker.onActivityResult(this, requestCode, resultCode, data)
        // The picker is closed after any result, whatever its result code.
        bottomPicker.closePicker()
    }

    @CallSuper
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        bottomPicker.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * A null messageId asks for the first page; a non-null one is the cursor for the next page.
     * The spinner is stopped before the request, and no request is made while the chat has no id.
     */
    private fun requestMessagesList(messageId: Int?, isPagination: Boolean) {
        Timber.d("requestMessagesList")
        refreshLayout.isRefreshing = false
        if (conversationData.hasConversationId) {
            presenter.getConversationMessages(conversationData.conversationId, messageId, isPagination)
        } else {
            placeholder.showText()
        }
    }

    override fun onConversationWithAdminReceived(conversation: ChatConversationModel?) {
        Timber.d("onConversationWithAdminReceived, conversations $conversation")
        hideLoading()
        // Null means there is no admin conversation yet. The placeholder stays, and a first
        // message later goes through initialWithAdmin and supplies the id in onMessageSentSuccess.
        conversation?.let {
            conversationData.conversationId = it.id
            requestMessagesList(null, false)
        } ?: run {
            refreshLayout.isRefreshing = false
            placeholder.showText()
        }
    }

    /**
     * Only the loading indicator is hidden; the chat keeps no id.
     */
    override fun onConversationWithAdminReceivedError(errorId: Int?, errorMsg: String?) {
        hideLoading()
    }

    override fun onMessagesReceived(paginationResponse: PaginationResponse<ChatMessage>, isPagination: Boolean) {
        Timber.d("onMessagesReceived")
        hideLoading()
        isLoading = false
        // Stored even when the page is empty, so isNeedToLoadMore can still see isLast.
        chatMessagePaginationResponse = paginationResponse
        paginationResponse.data?.takeIf { it.isNotEmpty() }?.let {
            // Consolidation and date headers are applied before the items are added. Then the list
            // scrolls, any initial message is sent, seen marks go out, and stored unsent messages
            // are requested.
            val messageList = consolidateMessages(it)
            chatAdapter.updateDates(messageList)
            chatAdapter.addAll(messageList, isPagination)
            chatAdapter.checkAttachmentTypes()
            scrollToFirstItem(isPagination)
            trySendInitialMessage()
            presenter.sendSeenRequest(chatAdapter.getListItems(), conversationData)
            presenter.tryGetNotSentMessages(conversationData.conversationId)
        } ?: placeholder.showText()
    }

    private fun scrollToFirstItem(isPagination: Boolean) {
       // Only a fresh load jumps to position 0, the bottom in the reversed layout. Pages appended
       // by pagination leave the scroll position alone.
       if (!isPagination) {
           recycler.smoothScrollToPosition(FIRST_ITEM_POSITION)
       }
    }

    private fun trySendInitialMessage() {
        Timber.d("trySendInitialMessage")
        conversationData.initialMessage?.let {
            sendInitialMessage(it)
            // Cleared after sending so later pages or refreshes do not send it again.
            conversationData.initialMessage = null
        }
    }

    override fun onMessagesReceivedError(errorId: Int?, errorMsg: String?) {
        hideLoading()
        // Clearing the flag lets the next scroll retry the page.
        isLoading = false
    }

    /**
     * Chooses the request type in priority order: existing conversation, then pending client user,
     * then pending admin. If both pending checks hold, the client path wins. Example: no id and
     * pending user 42 gives initialWithClients with memberIds [42]. Data matching none of the
     * cases throws.
     */
    private fun createMessageToSend(messageText: String): ChatCreateMessage = when {
        conversationData.hasConversationId -> {
            conversationMessage(
                    conversationId = conversationData.conversationId,
                    message = messageText)
        }
        conversationData.hasPendingUserId -> {
            initialWithClients(
                    memberIds = listOf(conversationData.pendingUserId),
                    message = messageText)
        }
        conversationData.isPendingUserAdmin() -> {
            initialWithAdmin(message = messageText)
        }
        else -> {
            throw IllegalStateException("Incorrect ChatConversationData!")
        }
    }

    private fun sendInitialMessage(initialMessage: ChatInitialMessage) {
        Timber.d("sendInitialMessage $initialMessage")
        messageToSend = createMessageToSend(initialMessage.body)
        initialMessage.attachment?.let {
            // The initial message's attachment becomes a one-item attachment list.
            messageToSend.attachments = mutableListOf(it)
        }
        sendMessage(messageToSend)
    }

    private fun editMessage(messageText: String) {
        Timber.d("editMessage <$messageText>")
        editMessage?.let {
            // Writes the new text onto the stored ChatMessage object itself before it is sent.
            it.body = messageText
        }
        sendEditMessage(editMessage)
    }

    private fun sendEditMessage(chatMessage: ChatMessage?) {
        Timber.d("sendEditMessage")
        onMessageSending()
        presenter.requestEditMessage(chatMessage)
    }

    private fun sendMessage(chatCreateMessage: ChatCreateMessage) {
        Timber.d("sendMessage")
        onMessageSending()
        presenter.requestSendMessage(chatCreateMessage)
    }

    /**
     * Always builds exactly one ServerAttachment. When uploadedFile is null, only its type is set.
     * The uploading marker keyed by messageToSend.randomId is removed before sending.
     */
    private fun attachUploadedFilesToModel(attachmentModel: AttachmentModel) {
        val attachments = mutableListOf<ServerAttachment>()
        attachmentModel.uploadedFile.let {
            val serverAttachment = ServerAttachment()
            it?.let { file ->
                serverAttachment.fileName = file.fileName
                serverAttachment.thumbnail = file.thumbnail
                serverAttachment.displayName = file.displayName
            }
            serverAttachment.type = attachmentModel.type
            attachments.add(serverAttachment)
        }
        messageToSend.attachments = attachments
        chatAdapter.removeUploadingMessageId(messageToSend.randomId)
        sendMessage(messageToSend)
    }

    private fun onUserInteraction() {
        val listItems = chatAdapter.getListItems()
        // A seen request goes out only when there is more than one message and the last one is not
        // yet SEEN, so not every touch sends one.
        if (listItems.isExistMoreThenOneMessage()) {
            val lastMessage = listItems.getLastMessage()
            if (lastMessage != null && lastMessage.status != MessageStatus.SEEN) {
                presenter.sendSeenRequest(listItems, conversationData)
            }
        }
    }

    private fun showIsTyping(isTyping: ChatIsTypingModel) {
        Timber.d("showIsTyping $isTyping")
        val conversationId = isTyping.conversationId
        // Typing events for other conversations are ignored.
        if (conversationId == conversationData.conversationId) {
            isTypingView.visible()
            // The executor is shared by every instance and was built with SHOW_IS_TYPING_DURATION,
            // which governs when the indicator is hidden again.
            IS_TYPING_EXECUTOR.runPending { isTypingView.gone() }
        }
    }

    @Subscribe(threadMode = MAIN)
    fun onOpenMapEvent(event: OpenMapEvent) {
        val coordinates = event.coordinates
        // Opens the map at zoom level 17 on the event's coordinates.
        openMapApplication(DEFAULT_ZOOM_LEVEL, coordinates.latitude, coordinates.longitude)
    }

    @Subscribe(threadMode = MAIN)
    fun onDrawerOpenedReceived(e: DrawerOpenedEvent) {
        // Opening the drawer stops any playback in the list.
        chatAdapter.stopPlaying()
    }

    @Subscribe(threadMode = MAIN)
    fun onChatMessageReceived(e: ChatMessageReceivedEvent) {
        chatAdapter.addMessageIfNotExist(e.chatMessage, conversationData.conversationId)
    }

    @Subscribe(threadMode = MAIN)
    fun onChatIsTypingReceived(e: ChatIsTypingEvent) {
        showIsTyping(e.isTypingModel)
    }

    @Subscribe(threadMode = MAIN)
    fun onChatMessageSeenReceived(e: ChatMessageSeenEvent) {
        chatAdapter.markSeenMessages(e.seenModel, conversationData.conversationId)
    }

    @Subscribe(threadMode = MAIN)
    fun onChatRetryMessageReceived(e: ChatRetryMessageEvent) {
        // The retry message from the event is handed to the presenter to store.
        presenter.saveRetryMessage(e.retryMessage)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // Resets the pagination guard and reloads the first page, replacing the current list.
        isLoading = false
        requestMessagesList(null, false)
    }

    @CallSuper
    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hides the host activity's menu group while this room is shown.
        menu.setGroupVisible(R.id.group_menu_activity, false)
    }

    override fun onRetryClicked(message: ChatMessage) {
        Timber.d("onRetryClicked $message")
        // Rebuilds a create request from the failed message and sends it like a new message.
        messageToSend = fromChatMessage(message)
        sendMessage(messageToSend)
    }

    override fun removeMessage(message: ChatMessage, adapterPosition: Int) {
        // The row is removed only after the presenter reports success, through
        // onDeleteMessageSuccess.
        presenter.removeMessage(message, adapterPosition)
    }

    override fun editMessage(message: ChatMessage, adapterPosition: Int) {
        // Enters edit mode: the next send click goes to the edit path and replaces the row at
        // adapterPosition.
        editMessage = message
        editMessagePosition = adapterPosition
        messageEdit.setText(message.body)
    }

    override fun selectMessage(adapterPosition: Int) {
        chatAdapter.selectItem(adapterPosition)
    }

    override fun onDeleteMessageFail(errorId: Int?, errorMsg: String?) {
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun onDeleteMessageSuccess(adapterPosition: Int) {
        chatAdapter.removeMessage(adapterPosition)
    }

    override fun updateIsTyping() {
        // Hides the indicator at once and sends a seen request for the current items.
        isTypingView.visibility = View.GONE
        presenter.sendSeenRequest(chatAdapter.getListItems(), conversationData)
    }

    override fun onAddAttachmentsClicked(isPickerOpened: Boolean) {
        if (isPickerOpened) {
            bottomPicker.closePicker()
        } else {
            bottomPicker.openPicker()
        }
    }

    override fun onSendMessageClicked(message: String) {
        Timber.d("sendMessageClicked")
        when {
            // Only an empty string is rejected, so whitespace-only text is sent. Edit mode takes
            // precedence over a new message.
            message.isEmpty() -> context!!.showToast(R.string.PLEASE_TYPE_A_MESSAGE, ToastType.INFO)
            editMessage != null -> editMessage(message)
            else -> {
                messageToSend = createMessageToSend(message)
                sendMessage(messageToSend)
            }
        }
    }

    override fun onUriReceived(resourceUri: Uri, attachmentType: ServerAttachmentType) {
        Timber.d("onUriReceived")
        val model = AttachmentModel(resourceUri, attachmentType)
        // Builds an empty-text message for the file. Only the preview's randomId is registered as
        // uploading; the preview itself is not added. The upload result arrives in onUploadSuccess
        // or onUploadError.
        messageToSend = createMessageToSend("")
        val messageForPreview = messageToSend.getMessageForPreview(model, MessageType.SIMPLE, null, account!!.id)
        chatAdapter.addUploadingMessageId(messageForPreview.randomId)
        presenter.upload(model)
    }

    override fun onLocationReceived(receivedLocation: Location) {
        Timber.d("onLocationReceived")
        messageToSend = createMessageToSend("")
        messageToSend.location = receivedLocation
        // Unlike sendMessage, this path adds its preview row directly and calls the presenter
        // without locking the input.
        messageToSend.attachments = mutableListOf()
        val messageForPreview = messageToSend.getMessageForPreview(null, MessageType.LOCATION, receivedLocation, account!!.id)
        chatAdapter.add(messageForPreview)
        presenter.requestSendMessage(messageToSend)
    }

    companion object {
        val TAG: String = BaseChatRoomFragment::class.java.simpleName

        const val CHAT_CONVERSATION_DATA = "CHAT_CONVERSATION_DATA"
        /**
         * Lives in the companion, so a single executor is shared by every chat room instance.
         */
        private val IS_TYPING_EXECUTOR = PendingUIExecutor(SHOW_IS_TYPING_DURATION)
        @JvmStatic
        protected fun getChatConversationArgBundle(conversationData: ChatConversationData): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(CHAT_CONVERSATION_DATA, conversationData)
            return bundle
        }

        /**
         * Milliseconds between typing notifications.
         */
        private const val TYPING_LETTER_TIME_INTERVAL = 3000
        /**
         * Milliseconds passed to the typing-indicator executor.
         */
        private const val SHOW_IS_TYPING_DURATION = 4000
        private const val FIRST_ITEM_POSITION = 0
        /**
         * Zoom level used when opening a shared location in a map app.
         */
        private const val DEFAULT_ZOOM_LEVEL = 17f
    }
}
