/*
 * Immutable EventBus event that PushMessageReceiver posts with a push message's title and body,
 * for subscribers to interpret.
 */
package com.obvonex.keji.event;

/**
 * 推送消息：title 为消息类型，message 为内容
 */
public class AddFriendEvent {
    private final String title;
    private final String message;

    public AddFriendEvent(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
