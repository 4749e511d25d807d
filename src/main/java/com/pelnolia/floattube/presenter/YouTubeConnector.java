/*
 * Fetches video data from the YouTube Data API and turns it into VideoItem objects. The search
 * methods return only video ids; fetchVideoDetails looks those ids up in one request.
 * fetchVideoDetails and both chart methods convert each Video with fillVideoEntry. The four
 * listing methods share one pageToken: each sends the stored token and saves the response's next
 * one. Repeated calls on one instance therefore page forward, and mixing methods carries one
 * listing's token into another until clearPageToken runs. An IOException is printed and turned
 * into a null return.
 */
package com.pelnolia.floattube.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.astech.core.util.Logger;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Thumbnail;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.pelnolia.floattube.entity.VideoItem;
import com.pelnolia.floattube.util.TextFormatter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YouTubeConnector {
    private YouTube youtube;
    /**
     * Next-page token from the last listing response. It is null before the first call, after
     * clearPageToken, and after a response that carries no next token.
     */
    private String pageToken;

    public YouTubeConnector()
    {
        // The request initializer does nothing, so each request carries only what its method sets,
        // including the key from ApiKeyManager.
        youtube = new YouTube.Builder(new NetHttpTransport(), new JacksonFactory(), new HttpRequestInitializer() {
            public void initialize(HttpRequest request) throws IOException {
            }
        }).setApplicationName("Video Player").setRootUrl(ServiceUrls.baseUrl(YouTube.DEFAULT_ROOT_URL)).build();
    }

    public List<String> searchVideos(String searchTerm) {
        try {
            // Define and execute the API request
            YouTube.Search.List request = youtube.search()
                    .list("id");
            request.setKey(ApiKeyManager.getInstance().getApiKey());
            request.setType("video");
            // Limits the response to video ids and the next page token, the only fields read
            // below.
            request.setFields("items(id/videoId),nextPageToken");
            request.setQ(searchTerm);
            request.setMaxResults(20L);
            // An empty or null token is skipped, so the first call, or one after clearPageToken,
            // fetches the first page.
            if (!TextUtils.isEmpty(pageToken)) {
                request.setPageToken(pageToken);
            }
            SearchListResponse response = request.execute();
            List<SearchResult> searchResponseList = response.getItems();
            // Saved so the next call continues from the following page; a response without a token
            // sets it back to null, and the next search starts over.
            pageToken = response.getNextPageToken();
            List<String> videoIdList = new ArrayList<>();
            for (SearchResult searchResult : searchResponseList) {
                videoIdList.add(searchResult.getId().getVideoId());
            }
            return videoIdList;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<String> relatedVideos(String videoId) {
        try {
            // Define and execute the API request
            YouTube.Search.List request = youtube.search()
                    .list("id");
            request.setKey(ApiKeyManager.getInstance().getApiKey());
            request.setType("video");
            // Unlike searchVideos, this request does not narrow the returned fields and sends the
            // stored token without an emptiness check; it asks for up to ten results.
            request.setRelatedToVideoId(videoId);
            request.setMaxResults(10L);
            request.setPageToken(pageToken);
            SearchListResponse response = request.execute();
            List<SearchResult> searchResponseList = response.getItems();
            pageToken = response.getNextPageToken();
            List<String> videoIdList = new ArrayList<>();
            for (SearchResult searchResult : searchResponseList) {
                videoIdList.add(searchResult.getId().getVideoId());
            }
            return videoIdList;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<VideoItem> mostPopularVideos(String regionCode) {
        try {
            YouTube.Videos.List request = youtube.videos()
                    .list("snippet, contentDetails,statistics");
            request.setKey(ApiKeyManager.getInstance().getApiKey());
            request.setChart("mostPopular");
            request.setRegionCode(regionCode);
            request.setMaxResults(20L);
            request.setPageToken(pageToken);
            VideoListResponse response = request.execute();
            pageToken = response.getNextPageToken();

            List<Video> videoList = response.getItems();
            List<VideoItem> videoItemList = new ArrayList<>();

            for (Video video : videoList) {
                VideoItem item = new VideoItem();
                try {
                    fillVideoEntry(item, video);
                    videoItemList.add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("Null Pointer at " + videoList.indexOf(video));
                    // An item whose fill failed partway is still added with the fields set before
                    // the exception, so the result has one item per returned video.
                    videoItemList.add(item);
                }
            }
            return videoItemList;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Connector", "Change Key");
            // Only this method switches the API key on failure; the next request from any method
            // then uses whatever key ApiKeyManager returns.
            ApiKeyManager.getInstance().changeKey();
            return null;
        }
    }

    public List<VideoItem> mostPopularMusicVideos(String regionCode) {
        try {
            YouTube.Videos.List request = youtube.videos()
                    .list("snippet, contentDetails,statistics");
            request.setKey(ApiKeyManager.getInstance().getApiKey());
            request.setChart("mostPopular");
            request.setRegionCode(regionCode);
            // The same request as mostPopularVideos with a category filter added, except that a
            // failure here does not change the key.
            request.setVideoCategoryId("10");
            request.setMaxResults(20L);
            request.setPageToken(pageToken);
            VideoListResponse response = request.execute();
            pageToken = response.getNextPageToken();

            List<Video> videoList = response.getItems();
            List<VideoItem> videoItemList = new ArrayList<>();

            for (Video video : videoList) {
                VideoItem item = new VideoItem();
                try {
                    fillVideoEntry(item, video);
                    videoItemList.add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("Null Pointer at " + videoList.indexOf(video));
                    videoItemList.add(item);
                }
            }
            return videoItemList;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<VideoItem> fetchVideoDetails(List<String> searchIdList) {
        try {
            YouTube.Videos.List request = youtube.videos().list("snippet,contentDetails,statistics");
            request.setKey(ApiKeyManager.getInstance().getApiKey());
            // All ids go into one request as a single string built by TextFormatter.join.
            request.setId(TextFormatter.join(searchIdList));
            VideoListResponse response = request.execute();
            List<Video> videoResponseList = response.getItems();
            List<VideoItem> videoEntryList = new ArrayList<>();

            for (Video video : videoResponseList) {
                VideoItem item = new VideoItem();
                try {
                    fillVideoEntry(item, video);
                    videoEntryList.add(item);
                } catch (Exception e) {
                    // Here the fill failure is only logged, with no stack trace, and the partial
                    // item is still added.
                    Logger.error("Null Pointer at " + videoResponseList.indexOf(video));
                    videoEntryList.add(item);
                }
            }
            return videoEntryList;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies fields from an API Video into item and returns the same item. A missing part it
     * reads, such as the snippet, the medium thumbnail, the content details or a statistics count,
     * raises an exception once the earlier fields are set. Every caller shown catches that
     * exception.
     */
    public static VideoItem fillVideoEntry(VideoItem item, Video video) {
        item.setId(video.getId());
        item.setTitle(video.getSnippet().getTitle());
        item.setChannelTitle(video.getSnippet().getChannelTitle());
        item.setDescription(video.getSnippet().getDescription());
        item.setThumbnailUrl(video.getSnippet().getThumbnails().getMedium().getUrl());
        Thumbnail thumbnail = video.getSnippet().getThumbnails().getMaxres();
        if (null == thumbnail) { //If maxres is not available use high
            thumbnail = video.getSnippet().getThumbnails().getHigh();
        }
        // If the high thumbnail is also missing, thumbnail is still null and this call throws.
        item.setLargeThumbnailUrl(thumbnail.getUrl());
        // Duration and publish time are stored as text already formatted by TextFormatter, not as
        // raw API values.
        item.setDuration(TextFormatter.formatIsoDuration(video.getContentDetails().getDuration()));
        item.setPublishedAt(TextFormatter.timeAgo(video.getSnippet().getPublishedAt()));

        // A count that the API omits comes back null, and longValue then throws, leaving the later
        // counts unset.
        item.setViewCount(video.getStatistics().getViewCount().longValue());
        item.setLikeCount(video.getStatistics().getLikeCount().longValue());
        item.setDislikeCount(video.getStatistics().getDislikeCount().longValue());
        return item;
    }

    /**
     * Resets paging so the next listing call starts from the first page; relatedVideos and both
     * chart methods then send a null token.
     */
    public void clearPageToken() {
        pageToken = null;
    }
}
