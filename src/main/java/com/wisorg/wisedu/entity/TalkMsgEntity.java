package com.wisorg.wisedu.entity;

/**
 * A system message: its id, when it was sent (milliseconds), its title and text.
 */
public class TalkMsgEntity {

	private String messageId;
	private long timeline;
	private String title;
	private String content;

	public TalkMsgEntity(String messageId, long timeline, String title, String content) {
		this.messageId = messageId;
		this.timeline = timeline;
		this.title = title;
		this.content = content;
	}

	public String getMessageId() {
		return messageId;
	}

	public long getTimeline() {
		return timeline;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
