/*
 * Empty marker that, when posted on the EventBus, makes FullScreenPlayerActivity finish.
 */
package com.pelnolia.floattube.event;

public class ExitFullScreenEvent {
}
