package com.pelnolia.floattube.event;

/**
 * Marker event for the EventBus, posted when the popup size changes or Back is released on the
 * floating window. It carries no data.
 */
public class ChangeWindowSizeEvent {
}
