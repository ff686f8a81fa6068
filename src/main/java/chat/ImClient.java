/*
 * Keeps one WebSocket to the chat endpoint, whose address is the HTTP base URL with http turned
 * into ws and chat appended. Requests are matched to acks through a FIFO queue of handlers.
 * request sends a frame and queues one handler. Each incoming frame with an ok field removes the
 * oldest handler, and every other frame becomes a new-message event on the App bus. Listener work
 * is posted to the main thread, frames from a replaced socket are ignored, and a request made
 * before connect fails at once.
 */
package chat;

import android.os.Handler;
import android.os.Looper;

import com.garrotec.lyjy.App;
import com.garrotec.lyjy.im.model.MsgBody;
import com.garrotec.lyjy.page.mybase.event.EventMsg;
import com.garrotec.lyjy.page.mybase.event.MsgCode;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import api.NetRequester;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * A WebSocket at the backend's /chat. Requests {"op":..} get acks {"ok":..,"code":..,"error":..} in
 * order; {"op":"msg","msg":..} is posted as CHAT_NEW_MESSAGE. Callbacks run on the main thread.
 */
public class ImClient {
    private static final ImClient instance = new ImClient();
    final Gson gson = new Gson();
    /**
     * Handlers are kept in send order, so the head belongs to the oldest unanswered frame,
     * matching the in-order acks.
     */
    private final Queue<Consumer<JsonObject>> pending = new ArrayDeque<>();
    private WebSocket socket;

    public interface SendListener {
        void onSendSuccess(MsgBody msg);

        void onSendFail(MsgBody msg, int errorCode, String errorMsg);
    }

    public static ImClient getInstance() {
        return instance;
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Opens a new connection in place of the last one. */
    public void connect(Runnable onOpen) {
        if (socket != null) socket.close(1000, null);
        // Acks for the old socket will never arrive, so their handlers are dropped to keep the
        // queue aligned with the new connection.
        pending.clear();
        // Replacing the leading http keeps any following s, so https becomes wss. The path is
        // appended with no separator, so the base URL is expected to end in a slash.
        String url = NetRequester.getBaseUrl().replaceFirst("^http", "ws") + "chat";
        socket = NetRequester.getInstance().client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                onMain(() -> {
                    // Checked on the main thread because connect may have swapped socket while
                    // this runnable was queued.
                    if (ws == socket) onOpen.run();
                });
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                // Parsing happens on the socket's thread; only the dispatch is posted to the main
                // thread.
                JsonObject f = gson.fromJson(text, JsonObject.class);
                onMain(() -> {
                    if (ws != socket) return;
                    if (f.has("ok")) pending.remove().accept(f);
                    else App.postEvent(new EventMsg(MsgCode.CHAT_NEW_MESSAGE, gson.fromJson(f.get("msg"), MsgBody.class)));
                });
            }
        });
    }

    /** onOk gets the ack; onFail the refusal, or no connection. */
    void request(JsonObject frame, Consumer<JsonObject> onOk, BiConsumer<Integer, String> onFail) {
        if (socket == null || !socket.send(frame.toString())) {
            onFail.accept(-1, "聊天未连接");
            return;
        }
        pending.add(ack -> {
            if (ack.get("ok").getAsBoolean()) onOk.accept(ack);
            else onFail.accept(ack.get("code").getAsInt(), ack.get("error").getAsString());
        });
    }

    public void send(MsgBody msg, int type, SendListener listener) {
        JsonObject frame = new JsonObject();
        frame.addProperty("op", "send");
        frame.add("msg", gson.toJsonTree(msg));
        request(frame, ack -> listener.onSendSuccess(msg), (code, error) -> listener.onSendFail(msg, code, error));
    }
}
