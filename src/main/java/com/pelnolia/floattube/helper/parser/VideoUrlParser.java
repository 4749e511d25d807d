package com.pelnolia.floattube.helper.parser;

import android.content.Context;
import android.net.Uri;

import com.pelnolia.floattube.presenter.ServiceUrls;
import com.pelnolia.floattube.util.RxSchedulers;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Looks up the stream URL of a video id through the video info service (form-encoded status and
 * player_response). URLs found are kept: parse(true, ...) answers from them when it can. The id of
 * a downloaded video is its file's path, which is its own stream URL.
 */
public class VideoUrlParser {
    /** The URL came from the kept URLs; a fresh look-up may still work when it fails to play. */
    public static final int MODE_CACHED = 1;
    public static final int MODE_LOOKED_UP = 2;
    private static final String VIDEO_INFO_URL = "https://www.youtube.com";

    private final Map<String, String> streamUrls = new HashMap<>();
    private String videoId;
    private int parseMode;
    private Disposable request;

    public VideoUrlParser(Context context) {
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getParseMode() {
        return parseMode;
    }

    public void parse(VideoUrlParserCallback callback) {
        parse(true, callback);
    }

    /** Calls back on the main thread; a newer parse drops the answer of an older one. */
    public void parse(boolean useCache, final VideoUrlParserCallback callback) {
        if (request != null) {
            request.dispose();
        }
        final String id = videoId;
        if (useCache && streamUrls.containsKey(id)) {
            parseMode = MODE_CACHED;
            callback.onSuccess(streamUrls.get(id));
            return;
        }
        parseMode = MODE_LOOKED_UP;
        if (new File(id).isFile()) {
            callback.onSuccess(id);
            return;
        }
        request = Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return lookUp(id);
            }
        }).compose(RxSchedulers.<String>singleSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String url) {
                        streamUrls.put(id, url);
                        callback.onSuccess(url);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.onFailure();
                    }
                });
    }

    private static String lookUp(String id) throws Exception {
        String body = ServiceUrls.get(ServiceUrls.baseUrl(VIDEO_INFO_URL)
                + "/get_video_info?video_id=" + URLEncoder.encode(id, "UTF-8"));
        Uri info = Uri.parse("?" + body);
        if (!"ok".equals(info.getQueryParameter("status"))) {
            throw new IOException("no stream for " + id + ": " + info.getQueryParameter("reason"));
        }
        return new JSONObject(info.getQueryParameter("player_response")).getJSONObject("streamingData")
                .getJSONArray("formats").getJSONObject(0).getString("url");
    }
}
