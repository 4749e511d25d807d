package com.pelnolia.floattube.presenter;

/**
 * Hands out the YouTube Data API key; changeKey moves on to the next key, wrapping around.
 */
public class ApiKeyManager {
    private static final String[] API_KEYS = {
            "YOUR_YOUTUBE_API_KEY_1",
            "YOUR_YOUTUBE_API_KEY_2",
            "YOUR_YOUTUBE_API_KEY_3"
    };
    private static ApiKeyManager instance;
    private int keyIndex;

    public static synchronized ApiKeyManager getInstance() {
        if (instance == null) {
            instance = new ApiKeyManager();
        }
        return instance;
    }

    public synchronized String getApiKey() {
        return API_KEYS[keyIndex];
    }

    public synchronized void changeKey() {
        keyIndex = (keyIndex + 1) % API_KEYS.length;
    }
}
