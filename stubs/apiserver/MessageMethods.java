// Part of the API server replacement (see ApiServer): chats, notifications and friend requests.
package apiserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MessageMethods {

    /** The notification type the seed gives a friend request. */
    static final int TYPE_FRIEND_REQUEST = 1;

    static void register(ApiServer server) {
        // The people the account has chats with, newest chat first: each with the last message
        // and how many of theirs the account has not seen yet. A chat pages by its last message id.
        server.method("dialogs.get", (me, params) -> {
            long id = me.getLong("id");
            Map<Long, JSONObject> last = new HashMap<>();
            for (JSONObject row : server.rows("messages", row -> row.optLong("fromUserId") == id
                    || row.optLong("toUserId") == id)) {
                long with = row.optLong("fromUserId") == id ? row.optLong("toUserId") : row.optLong("fromUserId");
                if (!last.containsKey(with) || last.get(with).optLong("id") < row.optLong("id")) {
                    last.put(with, row);
                }
            }
            List<JSONObject> chats = new ArrayList<>();
            for (Map.Entry<Long, JSONObject> chat : last.entrySet()) {
                chats.add(new JSONObject().put("id", chat.getValue().getLong("id")).put("withUserId", chat.getKey()));
            }
            return server.page(chats, params, chat -> {
                long with = chat.getLong("withUserId");
                JSONObject user = server.account(with);
                JSONObject message = last.get(with);
                return new JSONObject()
                        .put("id", with)
                        .put("fullname", user == null ? "" : user.optString("fullname"))
                        .put("photoUrl", user == null ? "" : user.optString("photoUrl"))
                        .put("lastMessage", message.optString("message"))
                        .put("lastMessageAgo", ApiServer.timeAgo(message.optLong("createAt")))
                        .put("newMessagesCount", server.rows("messages", row -> row.optLong("fromUserId") == with
                                && row.optLong("toUserId") == id && row.optInt("seen") == 0).size());
            });
        });

        // The messages between the account and profileId, newest first; the other side's messages
        // on the page become seen.
        server.method("chat.get", (me, params) -> {
            long id = me.getLong("id");
            long with = ApiServer.parseLong(params.get("profileId"));
            List<JSONObject> rows = server.rows("messages", row ->
                    (row.optLong("fromUserId") == id && row.optLong("toUserId") == with)
                            || (row.optLong("fromUserId") == with && row.optLong("toUserId") == id));
            return server.page(rows, params, row -> {
                JSONObject item = message(server, row);
                if (row.optLong("toUserId") == id) {
                    row.put("seen", 1);
                }
                return item;
            });
        });

        // The account's notifications, newest first; those on the page become read.
        server.method("notifications.get", (me, params) -> {
            long id = me.getLong("id");
            return server.page(server.rows("notifications", row -> row.optLong("toUserId") == id), params, row -> {
                JSONObject from = server.account(row.optLong("fromUserId"));
                row.put("read", true);
                return new JSONObject()
                        .put("id", row.getLong("id"))
                        .put("fromUserId", row.optLong("fromUserId"))
                        .put("fromUserFullname", from == null ? "" : from.optString("fullname"))
                        .put("fromUserPhotoUrl", from == null ? "" : server.url(from.optString("photoUrl")))
                        .put("type", row.optInt("type"))
                        .put("timeAgo", ApiServer.timeAgo(row.optLong("createAt")));
            });
        });

        // Accepting makes the two friends; both answers drop the request and its notification.
        server.method("friends.acceptRequest", (me, params) -> {
            long friendId = ApiServer.parseLong(params.get("friendId"));
            if (!dropRequest(server, me.getLong("id"), friendId)) {
                return ApiServer.error(404, "no such friend request");
            }
            server.insert("friends", new JSONObject().put("userId", me.getLong("id")).put("friendId", friendId));
            return ApiServer.ok();
        });

        server.method("friends.rejectRequest", (me, params) -> {
            if (!dropRequest(server, me.getLong("id"), ApiServer.parseLong(params.get("friendId")))) {
                return ApiServer.error(404, "no such friend request");
            }
            return ApiServer.ok();
        });
    }

    private static boolean dropRequest(ApiServer server, long id, long friendId) throws JSONException {
        if (server.delete("friendRequests", row -> row.optLong("fromUserId") == friendId
                && row.optLong("toUserId") == id) == 0) {
            return false;
        }
        server.delete("notifications", row -> row.optLong("fromUserId") == friendId
                && row.optLong("toUserId") == id && row.optInt("type") == TYPE_FRIEND_REQUEST);
        return true;
    }

    /** One message as the app reads it; a sticker's picture also goes in imgUrl. */
    private static JSONObject message(ApiServer server, JSONObject row) throws JSONException {
        JSONObject from = server.account(row.optLong("fromUserId"));
        String sticker = server.url(row.optString("stickerImgUrl"));
        return new JSONObject()
                .put("id", row.getLong("id"))
                .put("fromUserId", row.optLong("fromUserId"))
                .put("fromUserPhotoUrl", from == null ? "" : server.url(from.optString("photoUrl")))
                .put("message", row.optString("message"))
                .put("imgUrl", row.optInt("stickerId") != 0 ? sticker : server.url(row.optString("imgUrl")))
                .put("stickerId", row.optInt("stickerId"))
                .put("stickerImgUrl", sticker)
                .put("seen", row.optInt("seen"))
                .put("timeAgo", ApiServer.timeAgo(row.optLong("createAt")));
    }
}
