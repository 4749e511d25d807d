/*
 * Receives a stream URL, or a failure, from VideoUrlParser.parse.
 */
package com.pelnolia.floattube.helper.parser;

public interface VideoUrlParserCallback {
    void onSuccess(String videoUrl);

    void onFailure();
}
