/*
 * Empty marker posted on the EventBus when the full-screen player handles a back press.
 */
package com.pelnolia.floattube.event;

public class BackPressedEvent {
}
