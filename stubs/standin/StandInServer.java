// Stand-in for the web services the app calls (YouTube Data API v3 videos/search, search suggestions, video info), on 127.0.0.1.
package standin;

import com.google.gson.Gson;
import com.pelnolia.floattube.presenter.ServiceUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Paths: /youtube/v3/videos, /youtube/v3/search (key required), /complete/search?q= (JSON [q, [terms]]),
 * /get_video_info?video_id= (form-encoded status and player_response). Data: stubs/standin/videos.json.
 */
public class StandInServer {
    static class Data {
        List<String> suggestions;
        List<Entry> videos;
    }

    static class Entry {
        String id, title, channel, description, published, duration, category, stream;
        long views, likes, dislikes;
        List<String> regions, related;
    }

    private static final Gson GSON = new Gson();
    private static Data data;
    private static HttpServer server;
    private static String baseUrl;
    private static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<String>());

    public static synchronized String start() {
        stop();
        REQUESTS.clear();
        try {
            if (data == null) data = load();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", StandInServer::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(ServiceUrls.BASE_URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    // Leaves the base URL on the closed port, so a request still running fails instead of reaching the real services.
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        if (baseUrl != null) System.setProperty(ServiceUrls.BASE_URL_PROPERTY, baseUrl);
    }

    /** Path and raw query of every request served since the last start ("/youtube/v3/search?part=id&q=..."). */
    public static List<String> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    private static Data load() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("/standin/videos.json");
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, Data.class);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String rawQuery = ex.getRequestURI().getRawQuery();
        REQUESTS.add(path + (rawQuery == null ? "" : "?" + rawQuery));
        Map<String, String> q = parseQuery(rawQuery);
        try {
            if (path.startsWith("/youtube/v3/")) {
                if (isEmpty(q.get("key"))) {
                    error(ex, 403, "forbidden", "The request is missing a valid API key.");
                } else if (path.equals("/youtube/v3/videos")) {
                    videos(ex, q);
                } else if (path.equals("/youtube/v3/search")) {
                    search(ex, q);
                } else {
                    error(ex, 404, "notFound", "Not found");
                }
            } else if (path.equals("/complete/search")) {
                suggestions(ex, q);
            } else if (path.equals("/get_video_info")) {
                videoInfo(ex, q);
            } else {
                error(ex, 404, "notFound", "Not found");
            }
        } catch (IllegalArgumentException e) {
            error(ex, 400, "invalidParameter", e.getMessage());
        }
    }

    private static void videos(HttpExchange ex, Map<String, String> q) throws IOException {
        String part = q.getOrDefault("part", "");
        List<Object> items = new ArrayList<>();
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("kind", "youtube#videoListResponse");
        if (!isEmpty(q.get("id"))) {
            for (String id : q.get("id").split(",")) {
                Entry e = find(id.trim());
                if (e != null) items.add(video(e, part));
            }
            body.put("items", items);
        } else if ("mostPopular".equals(q.get("chart"))) {
            List<Entry> matches = new ArrayList<>();
            // mostPopular here is the data file's order filtered by region and category, not
            // YouTube's popularity ranking.
            for (Entry e : data.videos) {
                if ((isEmpty(q.get("regionCode")) || e.regions.contains(q.get("regionCode").toUpperCase(Locale.US)))
                        && (isEmpty(q.get("videoCategoryId")) || q.get("videoCategoryId").equals(e.category))) {
                    matches.add(e);
                }
            }
            for (Entry e : page(matches, q, body)) items.add(video(e, part));
            body.put("items", items);
        } else {
            throw new IllegalArgumentException("No filter selected.");
        }
        send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(body));
    }

    private static void search(HttpExchange ex, Map<String, String> q) throws IOException {
        List<Entry> matches = new ArrayList<>();
        String related = q.get("relatedToVideoId");
        if (!isEmpty(related)) {
            Entry source = find(related);
            if (source == null) {
                error(ex, 404, "videoNotFound", "The video identified by relatedToVideoId could not be found.");
                return;
            }
            // Related videos come from the fixed list in the data file rather than from YouTube's
            // own ranking.
            for (String id : source.related) {
                Entry e = find(id);
                if (e != null) matches.add(e);
            }
        } else {
            // A video matches only when every query word appears in its title, unlike YouTube
            // search, which weighs far more than titles; an empty q splits into one empty word, so
            // every video matches.
            String[] words = q.getOrDefault("q", "").toLowerCase(Locale.US).trim().split("\\s+");
            for (Entry e : data.videos) {
                boolean all = true;
                for (String w : words) all &= e.title.toLowerCase(Locale.US).contains(w);
                if (all) matches.add(e);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("kind", "youtube#searchListResponse");
        List<Object> items = new ArrayList<>();
        for (Entry e : page(matches, q, body)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("kind", "youtube#searchResult");
            item.put("id", map("kind", "youtube#video", "videoId", e.id));
            if (q.getOrDefault("part", "").contains("snippet")) item.put("snippet", snippet(e));
            items.add(item);
        }
        body.put("items", items);
        send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(body));
    }

    /** Slices matches by maxResults (default 5, at most 50) and pageToken ("page_<offset>"), adding the page fields to body. */
    private static List<Entry> page(List<Entry> matches, Map<String, String> q, Map<String, Object> body) {
        int max = Math.min(50, Integer.parseInt(q.getOrDefault("maxResults", "5")));
        int offset = 0;
        String token = q.get("pageToken");
        if (!isEmpty(token)) {
            if (!token.startsWith("page_")) throw new IllegalArgumentException("Invalid pageToken.");
            offset = Integer.parseInt(token.substring(5));
        }
        int end = Math.min(matches.size(), offset + max);
        if (end < matches.size()) body.put("nextPageToken", "page_" + end);
        if (offset > 0) body.put("prevPageToken", "page_" + Math.max(0, offset - max));
        body.put("pageInfo", map("totalResults", matches.size(), "resultsPerPage", max));
        return offset >= end ? new ArrayList<Entry>() : matches.subList(offset, end);
    }

    private static void suggestions(HttpExchange ex, Map<String, String> q) throws IOException {
        String typed = q.getOrDefault("q", "");
        List<String> terms = new ArrayList<>();
        for (String term : data.suggestions) {
            // Keeps up to ten stored terms that contain the trimmed, lower-cased input, in file
            // order; blank input gives none.
            if (!typed.trim().isEmpty() && term.contains(typed.trim().toLowerCase(Locale.US)) && terms.size() < 10) terms.add(term);
        }
        send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(new Object[]{typed, terms}));
    }

    private static void videoInfo(HttpExchange ex, Map<String, String> q) throws IOException {
        Entry e = find(q.getOrDefault("video_id", ""));
        String body;
        if (e == null) {
            body = "status=fail&errorcode=100&reason=" + URLEncoder.encode("Video unavailable", "UTF-8");
        } else {
            // Each video offers a single 360p mp4 stream, served from this server's base URL.
            Object format = map("itag", 18, "mimeType", "video/mp4", "qualityLabel", "360p", "url", baseUrl + e.stream);
            Object player = map("playabilityStatus", map("status", "OK"),
                    "streamingData", map("formats", Collections.singletonList(format)),
                    "videoDetails", map("videoId", e.id, "title", e.title));
            body = "status=ok&video_id=" + e.id + "&player_response=" + URLEncoder.encode(GSON.toJson(player), "UTF-8");
        }
        send(ex, 200, "application/x-www-form-urlencoded", body);
    }

    private static Map<String, Object> video(Entry e, String part) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("kind", "youtube#video");
        v.put("id", e.id);
        if (part.contains("snippet")) v.put("snippet", snippet(e));
        if (part.contains("contentDetails")) {
            v.put("contentDetails", map("duration", e.duration, "dimension", "2d", "definition", "hd", "caption", "false"));
        }
        if (part.contains("statistics")) {
            // favoriteCount and commentCount are always reported as zero, whatever the video.
            v.put("statistics", map("viewCount", String.valueOf(e.views), "likeCount", String.valueOf(e.likes),
                    "dislikeCount", String.valueOf(e.dislikes), "favoriteCount", "0", "commentCount", "0"));
        }
        return v;
    }

    private static Map<String, Object> snippet(Entry e) {
        String thumb = baseUrl + "/vi/" + e.id + "/";
        return map("publishedAt", e.published, "channelId", "UC" + e.channel.replace(" ", ""), "title", e.title,
                "description", e.description, "channelTitle", e.channel, "categoryId", e.category,
                "thumbnails", map("default", map("url", thumb + "default.jpg", "width", 120, "height", 90),
                        "medium", map("url", thumb + "mqdefault.jpg", "width", 320, "height", 180),
                        "high", map("url", thumb + "hqdefault.jpg", "width", 480, "height", 360)));
    }

    private static Entry find(String id) {
        for (Entry e : data.videos) if (e.id.equals(id)) return e;
        return null;
    }

    private static void error(HttpExchange ex, int code, String reason, String message) throws IOException {
        Object err = map("code", code, "message", message,
                "errors", Collections.singletonList(map("domain", "global", "reason", reason, "message", message)));
        send(ex, code, "application/json; charset=UTF-8", GSON.toJson(map("error", err)));
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
