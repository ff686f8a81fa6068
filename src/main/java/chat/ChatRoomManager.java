/*
 * Room-level chat operations built on ImClient. Each one builds a small JSON frame holding an op
 * and the room id and sends it through ImClient.request, whose acks are matched in send order.
 * Join reports to a listener, history parses the ack's msgs array into MsgBody objects, and quit
 * discards its outcome.
 */
package chat;

import com.garrotec.lyjy.im.model.MsgBody;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

public class ChatRoomManager {
    private static final ChatRoomManager instance = new ChatRoomManager();

    public interface JoinListener {
        void onJoinChatRoomSuccess();

        void onJoinChatRoomFail(int errorCode, String errorMsg);
    }

    public static ChatRoomManager getInstance() {
        return instance;
    }

    private static JsonObject frame(String op, String roomId) {
        JsonObject frame = new JsonObject();
        frame.addProperty("op", op);
        frame.addProperty("room", roomId);
        return frame;
    }

    public void join(String roomId, JoinListener listener) {
        ImClient.getInstance().request(frame("join", roomId), ack -> listener.onJoinChatRoomSuccess(), listener::onJoinChatRoomFail);
    }

    /** The last count messages, oldest first. */
    public void getHistory(String roomId, int count, Consumer<List<MsgBody>> callback) {
        JsonObject frame = frame("history", roomId);
        frame.addProperty("count", count);
        // If the request is refused or there is no connection, the failure handler does nothing,
        // so the callback is never called, not even with an empty list.
        ImClient.getInstance().request(frame, ack -> callback.accept(Arrays.asList(
                ImClient.getInstance().gson.fromJson(ack.get("msgs"), MsgBody[].class))), (code, error) -> { });
    }

    public void quit(String roomId) {
        ImClient.getInstance().request(frame("quit", roomId), ack -> { }, (code, error) -> { });
    }
}
