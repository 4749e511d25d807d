package com.pelnolia.floattube.event;

/**
 * Marker event with no fields. Only its type carries meaning.
 */
public class PlaybackEvent {
}
