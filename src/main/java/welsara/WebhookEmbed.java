package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.simple.JSONObject;

import org.jetbrains.annotations.Nullable;

/**
 * One embed of a webhook message; the fields left null are not sent.
 */
final class WebhookEmbed {
    private final String title;
    private final String description;
    private final String url;
    private final int color;
    private final String timestamp;
    private final String footer;
    private final String thumbnail;
    private final String image;
    private final String author;

    WebhookEmbed(@Nullable String title, @Nullable String description, @Nullable String url, int color, @Nullable String timestamp, @Nullable String footer, @Nullable String thumbnail, @Nullable String image, @Nullable String author) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.color = color;
        this.timestamp = timestamp;
        this.footer = footer;
        this.thumbnail = thumbnail;
        this.image = image;
        this.author = author;
    }

    // Defaults: every argument whose bit is set in the mask is null (colour: white).
    WebhookEmbed(String title, String description, String url, int color, String timestamp, String footer, String thumbnail, String image, String author, int mask, DefaultConstructorMarker marker) {
        // Bit n stands for the n-th argument: title 1, description 2, url 4, colour 8, timestamp
        // 16, footer 32, thumbnail 64, image 128, author 256.
        this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : description, (mask & 4) != 0 ? null : url, (mask & 8) != 0 ? 16777215 : color,
                (mask & 16) != 0 ? null : timestamp, (mask & 32) != 0 ? null : footer, (mask & 64) != 0 ? null : thumbnail, (mask & 128) != 0 ? null : image, (mask & 256) != 0 ? null : author);
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final int getColor() {
        return this.color;
    }

    public final String getFooter() {
        return this.footer;
    }

    @SuppressWarnings("unchecked")
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        putIfSet(json, "title", this.title);
        putIfSet(json, "description", this.description);
        putIfSet(json, "url", this.url);
        // The colour is always sent, white included; an int has no unset value.
        json.put("color", this.color);
        putIfSet(json, "timestamp", this.timestamp);
        // The null check is needed: wrapping a null would give a non-null object like
        // {"text":null}, which putIfSet would then send.
        if (this.footer != null) {
            // Footer, thumbnail, image and author go out as objects of one field each, the nested
            // form the embed format uses.
            putIfSet(json, "footer", single("text", this.footer));
        }
        if (this.thumbnail != null) {
            putIfSet(json, "thumbnail", single("url", this.thumbnail));
        }
        if (this.image != null) {
            putIfSet(json, "image", single("url", this.image));
        }
        if (this.author != null) {
            putIfSet(json, "author", single("name", this.author));
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    private static JSONObject single(String key, String value) {
        JSONObject json = new JSONObject();
        json.put(key, value);
        return json;
    }

    @SuppressWarnings("unchecked")
    private static void putIfSet(JSONObject json, String key, Object value) {
        // Null values are skipped rather than written as JSON null.
        if (value != null) {
            json.put(key, value);
        }
    }
}
