package com.pelnolia.floattube.event;

/**
 * Marker event with no fields. A player service that receives it stops itself.
 */
public class StopYouTubeViewServiceEvent {
}
