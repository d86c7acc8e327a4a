/*
 * A TextView that shows a system message as its title, a line break, then its content; each
 * setEntity call replaces the earlier text.
 */
package com.wisorg.wisedu.activity.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.wisorg.wisedu.entity.TalkMsgEntity;

public class SystemMessageContent extends TextView {

	public SystemMessageContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEntity(TalkMsgEntity entity) {
		setText(entity.getTitle() + "\n" + entity.getContent());
	}
}
