package com.pelnolia.floattube.event;

/**
 * Marker event for the EventBus. It carries no data.
 */
public class FullScreenEvent {
}
