package welsara;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import org.jetbrains.annotations.NotNull;

/**
 * A Discord-style webhook: posts its embeds as JSON to the URL.
 */
final class Webhook {
    /**
     * Shared helpers for scheduling, colouring and sending webhook posts.
     */
    public static final WebhookCompanion Companion = new WebhookCompanion(null);
    private final String url;
    /**
     * Replaced whole by setEmbeds; the list given is kept, not copied.
     */
    private List<WebhookEmbed> embeds = new ArrayList<>();

    Webhook(@NotNull String url) {
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }

    public final List<WebhookEmbed> getEmbeds() {
        return this.embeds;
    }

    public final void setEmbeds(@NotNull List<WebhookEmbed> embeds) {
        this.embeds = embeds;
    }

    @SuppressWarnings("unchecked")
    public final String toJson() {
        JSONArray array = new JSONArray();
        // With no embeds the body is still sent, as {"embeds":[]}.
        for (WebhookEmbed embed : this.embeds) {
            array.add(embed.toJson());
        }
        JSONObject body = new JSONObject();
        body.put("embeds", array);
        return body.toJSONString();
    }

    // Posts the embeds; a reply outside 2xx is an error.
    public final void send() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Ten seconds each for connecting and reading, so a stalled endpoint cannot hold the
            // calling thread indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("User-Agent", "Java-Webhook");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(this.toJson().getBytes(StandardCharsets.UTF_8));
            }
            // Reading the code completes the request; any code outside 200 to 299 throws.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
        } finally {
            // Runs on failure too, so the connection is released either way.
            connection.disconnect();
        }
    }
}
