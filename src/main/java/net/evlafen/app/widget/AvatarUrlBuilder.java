package net.evlafen.app.widget;

import android.net.Uri;

import net.evlafen.app.api.ApiClient;

/**
 * The address of a member's avatar on the forum server (the base-URL setting), from the member's
 * uid or from the avatar path the server gives with a member, in one of the sizes "mobilesmall",
 * "mobilemiddle", "mobilebig" or "gaussblur" (a blurred one for backgrounds).
 */
public class AvatarUrlBuilder {

    private final String key;
    private final String value;
    private final String size;

    public AvatarUrlBuilder(int uid, String size) {
        this.key = "uid";
        this.value = String.valueOf(uid);
        this.size = size;
    }

    public AvatarUrlBuilder(String path, String size) {
        this.key = "path";
        this.value = path == null ? "" : path;
        this.size = size;
    }

    public AvatarUrlBuilder(String path) {
        this(path, "mobilebig");
    }

    public String build() {
        return ApiClient.getBaseUrl() + "uc_server/avatar.php?" + key + "=" + Uri.encode(value)
                + "&size=" + Uri.encode(size);
    }
}
