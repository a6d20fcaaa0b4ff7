// Part of the API server replacement (see ApiServer): the photo stream, one photo, remove, report,
// upload, the account's gallery, and the image bytes behind the photo addresses it hands out.
package apiserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PhotoMethods {

    static void register(ApiServer server) {
        // Uploaded images, by file name; seed images are files in stubs/apiserver/images/.
        Map<String, byte[]> uploads = new HashMap<>();

        server.publicMethod("/images", (me, params) -> {
            String path = params.get("path");
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (uploads.containsKey(name)) {
                return uploads.get(name);
            }
            File file = new File("stubs/apiserver/images", name);
            if (!name.matches("[A-Za-z0-9_-]+\\.png") || !file.isFile()) {
                return null;
            }
            try {
                return Files.readAllBytes(file.toPath());
            } catch (IOException e) {
                return null;
            }
        });

        server.method("photos.stream", (me, params) ->
                server.page(server.rows("photos", row -> true), params, row -> item(server, row)));

        server.method("photos.gallery", (me, params) -> {
            long id = me.getLong("id");
            return server.page(server.rows("photos", row -> row.optLong("fromUserId") == id),
                    params, row -> item(server, row));
        });

        server.method("photos.get", (me, params) -> {
            JSONObject photo = photo(server, params);
            if (photo == null) {
                return ApiServer.error(404, "no such photo");
            }
            return ApiServer.ok().put("item", item(server, photo));
        });

        server.method("photos.remove", (me, params) -> {
            JSONObject photo = photo(server, params);
            if (photo == null) {
                return ApiServer.error(404, "no such photo");
            }
            if (photo.optLong("fromUserId") != me.getLong("id")) {
                return ApiServer.error(403, "not your photo");
            }
            server.delete("photos", row -> row == photo);
            return ApiServer.ok();
        });

        server.method("photos.report", (me, params) -> {
            JSONObject photo = photo(server, params);
            if (photo == null) {
                return ApiServer.error(404, "no such photo");
            }
            server.table("reports").put(new JSONObject()
                    .put("fromUserId", me.getLong("id"))
                    .put("photoId", photo.getLong("id"))
                    .put("abuseId", ApiServer.parseLong(params.get("abuseId")))
                    .put("createAt", System.currentTimeMillis() / 1000));
            return ApiServer.ok();
        });

        // The image comes as a base64 form field "image".
        server.method("photos.upload", (me, params) -> {
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(params.getOrDefault("image", ""));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (image.length == 0) {
                return ApiServer.error(400, "no image");
            }
            String name = "upload_" + ApiServer.newToken() + ".png";
            uploads.put(name, image);
            JSONObject photo = server.insert("photos", new JSONObject()
                    .put("fromUserId", me.getLong("id"))
                    .put("imgUrl", "/images/" + name)
                    .put("comment", params.getOrDefault("comment", "").trim())
                    .put("createAt", System.currentTimeMillis() / 1000));
            return ApiServer.ok().put("item", item(server, photo));
        });
    }

    private static JSONObject photo(ApiServer server, Map<String, String> params) throws JSONException {
        long id = ApiServer.parseLong(params.get("photoId"));
        List<JSONObject> found = server.rows("photos", row -> row.optLong("id") == id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A photo as the app's StreamItem reads it. */
    private static JSONObject item(ApiServer server, JSONObject photo) throws JSONException {
        JSONObject author = server.account(photo.optLong("fromUserId"));
        if (author == null) {
            author = new JSONObject();
        }
        return new JSONObject()
                .put("id", photo.getLong("id"))
                .put("fromUserId", photo.optLong("fromUserId"))
                .put("fromUserFullname", author.optString("fullname"))
                .put("fromUserUsername", author.optString("username"))
                .put("fromUserPhotoUrl", server.url(author.optString("photoUrl")))
                .put("imgUrl", server.url(photo.optString("imgUrl")))
                .put("comment", photo.optString("comment"))
                .put("timeAgo", ApiServer.timeAgo(photo.optLong("createAt")));
    }
}
