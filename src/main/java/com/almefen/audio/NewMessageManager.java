package com.almefen.audio;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import voice.entity.UnreadCounts;

/**
 * Keeps the unread counts that the server sends with some replies (user_message) and tells the
 * screens through the broadcast that com.almefen.push.NotificationReceiver listens for.
 */
public final class NewMessageManager {

	/** Action of com.almefen.push.NotificationReceiver; its handlers redraw the badges (80000). */
	static final String ACTION = "com.zalveren.sinavoice.notice.notificationReceiver";

	private static final NewMessageManager instance = new NewMessageManager();

	private UnreadCounts entity = new UnreadCounts();

	private NewMessageManager() {
	}

	public static NewMessageManager getInstance() {
		return instance;
	}

	/**
	 * Takes the server's counts; the next notifyIfPending then broadcasts them.
	 */
	public synchronized void mergeFrom(JSONObject userMessage) {
		UnreadCounts counts = new UnreadCounts(userMessage);
		counts.pending = true;
		entity = counts;
	}

	public static UnreadCounts getEntity() {
		return instance.entity;
	}

	/**
	 * Broadcasts once after counts arrived from the server.
	 */
	public static void notifyIfPending(Context context) {
		UnreadCounts counts = instance.entity;
		if (counts.pending) {
			counts.pending = false;
			broadcast(context);
		}
	}

	/** Notices and messages are read: the message list was opened. */
	public static void markFirstRead(Context context) {
		instance.entity.clearNoticeAndMessage();
		broadcast(context);
	}

	/** New fans are seen: the fans list was opened. */
	public static void markAllRead(Context context) {
		instance.entity.clearFans();
		broadcast(context);
	}

	/** New flowers are seen: the gift list was opened. */
	public static void resetCount(Context context) {
		instance.entity.clearFlower();
		broadcast(context);
	}

	/**
	 * Called on logout: the counts belonged to the account that left, so all are zeroed and the
	 * badges told.
	 */
	public static void addCount(Context context) {
		instance.entity.reset();
		broadcast(context);
	}

	private static void broadcast(Context context) {
		context.sendBroadcast(new Intent(ACTION));
	}
}
