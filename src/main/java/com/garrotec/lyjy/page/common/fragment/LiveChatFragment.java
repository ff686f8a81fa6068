/*
 * Runs the chat panel of a live class: it lists messages in a RecyclerView backed by msgList,
 * sends typed text and joins or leaves a chat room in response to app events.
 * GET_CHATROOM_ID_SUCCESS stores the live flag and room id and, when the class is live and has an
 * id, starts joinRoom → connect → join → getHistoryMsgList. Incoming CHAT_NEW_MESSAGE events and
 * the user's own sent messages are appended to the same list. ENTER_LIVE_RECORD and onDestroy both
 * quit the room and clear the id, which also blocks further sending.
 */
package com.garrotec.lyjy.page.common.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garrotec.lyjy.im.model.MsgBody;
import com.garrotec.lyjy.page.common.adapter.LiveInteractAdapter;
import com.garrotec.lyjy.page.common.model.LiveUrlBean;
import com.garrotec.lyjy.page.mybase.BaseFragment;
import com.garrotec.lyjy.page.mybase.event.EventMsg;
import com.garrotec.lyjy.page.mybase.event.MsgCode;

import app.databinding.LiveChatBinding;

import chat.ChatRoomManager;
import chat.ImClient;

import java.util.ArrayList;
import java.util.List;

import utils.LogUtils;
import utils.MessageUtils;
import utils.UserInfo;

import ui.ClickUtils;

public class LiveChatFragment extends BaseFragment<LiveChatBinding> {
    private LiveInteractAdapter mLiveInteractAdapter;
    /**
     * The adapter is given this same list, so appending and then calling notifyDataSetChanged is
     * enough to show new rows.
     */
    private List<MsgBody> msgList = new ArrayList<>();
    /**
     * An empty string means "not in a room": the send button, joinRoom and quitRoom all check
     * this.
     */
    private String chatRoomId = "";
    private boolean isLive;

    @Override
    public void onCreate() {
        vb = LiveChatBinding.inflate(LayoutInflater.from(mContext));
    }

    @Override
    public void initClick() {
        ClickUtils.setOnClick(vb.tvSend, view -> {
            // Sending needs both a live class and a room id; either one missing gives the same
            // toast.
            if (!isLive || TextUtils.isEmpty(chatRoomId)){
                MessageUtils.showToast(mContext,"非直播状态不能互动哦~");
                return;
            }
            String content = vb.etContent.getText().toString();
            if (TextUtils.isEmpty(content)){
                return;
            }
            // The message targets the current room and carries the signed-in user's id, name and
            // tenant; its numeric codes are passed as they are.
            MsgBody msgBody = new MsgBody();
            msgBody.setTargetId(chatRoomId);
            msgBody.setUserId(UserInfo.getUserId());
            msgBody.setMsgType(1);
            msgBody.setUserRole(2);
            msgBody.setContentType(1);
            msgBody.setUserName(UserInfo.getUserName());
            msgBody.setContent(content);
            msgBody.setTenantId(UserInfo.getTenantId());
            ImClient.getInstance().send(msgBody, 1, new ImClient.SendListener() {
                @Override
                public void onSendFail(MsgBody msg, int errorCode, String errorMsg) {
                    showNetError(errorMsg);
                }

                @Override
                public void onSendSuccess(MsgBody msg) {
                    // Only a message that was sent successfully is added locally, and the input is
                    // cleared only then, so text from a failed send stays in the box.
                    msgList.add(msg);
                    mLiveInteractAdapter.notifyDataSetChanged();
                    vb.recyclerView.scrollToPosition(msgList.size() - 1);
                    vb.etContent.setText("");
                    hideSoftInputView();
                }
            });
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyLoadData() {
    }

    @Override
    public void handleEventMsg(EventMsg eventMsg) {
        super.handleEventMsg(eventMsg);
        // 切换视频
        if (eventMsg.code == MsgCode.ENTER_LIVE_RECORD) {
            LogUtils.log("切换视频>>");
            // Switching to a recorded video leaves the current room.
            quitRoom();
        }
        // 直播新消息
        if (eventMsg.code == MsgCode.CHAT_NEW_MESSAGE) {
            LogUtils.log("收到新消息>>");
            // The event object must be a MsgBody, or the cast fails.
            MsgBody msgBody = (MsgBody) eventMsg.obj;
            msgList.add(msgBody);
            mLiveInteractAdapter.notifyDataSetChanged();
            // Scrolls to the last index; with 10 messages that is position 9.
            vb.recyclerView.scrollToPosition(msgList.size() - 1);
        }
        //返回了直播要求的参数id
        if (eventMsg.code == MsgCode.GET_CHATROOM_ID_SUCCESS) {
            LiveUrlBean bean = (LiveUrlBean) eventMsg.obj;
            isLive = bean.getIsLive();
            chatRoomId = bean.getChatRoomId();
            //非直播或没有ChatRoomId时不能互动
            if (!isLive || TextUtils.isEmpty(chatRoomId)) {
                // Clearing the id makes the send button and quitRoom treat the panel as having no
                // room.
                chatRoomId = "";
            } else {
                joinRoom();
            }
        }
    }

    @Override
    public void initView() {
        vb.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mLiveInteractAdapter = new LiveInteractAdapter(mContext, msgList);
        vb.recyclerView.setAdapter(mLiveInteractAdapter);
    }

    public void connect() {
        // The connect callback runs join, so the room is entered only after the client has
        // connected.
        ImClient.getInstance().connect(this::join);
    }

    public void getHistoryMsgList() {
        // Up to 50 earlier messages are requested, and they are appended after anything already in
        // the list.
        ChatRoomManager.getInstance().getHistory(chatRoomId, 50, data -> {
            msgList.addAll(data);
            mLiveInteractAdapter.notifyDataSetChanged();
            vb.recyclerView.scrollToPosition(msgList.size() - 1);
        });
    }

    public void joinRoom(){
        if (TextUtils.isEmpty(chatRoomId))
            return;
        // Without a login token, no connection is attempted and the panel stays out of the room.
        if (TextUtils.isEmpty(UserInfo.getToken()))
            return;
        connect();
    }

    public void join() {
        // A failed join is ignored, so no history is loaded and the list shows only messages that
        // arrive later.
        ChatRoomManager.getInstance().join(chatRoomId, new ChatRoomManager.JoinListener() {
            @Override
            public void onJoinChatRoomSuccess() {
                getHistoryMsgList();
            }

            @Override
            public void onJoinChatRoomFail(int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting after super.onDestroy still works, because quitRoom only needs chatRoomId.
        quitRoom();
    }

    public void quitRoom() {
        if (TextUtils.isEmpty(chatRoomId)){
            return;
        }
        ChatRoomManager.getInstance().quit(chatRoomId);
        // Clearing the id makes a second call a no-op; for example, ENTER_LIVE_RECORD followed by
        // onDestroy leaves the room only once.
        chatRoomId = "";
    }
}
