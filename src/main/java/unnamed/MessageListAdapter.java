/*
 * Adapts a list of message entities to list rows. Each row shows the message content and a short
 * time label, and its top and bottom divider lines are hidden at the ends of the list. getCount
 * refreshes lastIndex, which getView then uses to spot the last row. Rows reuse their views
 * through a ViewHolder kept in the view's tag. formatTimestamp and formatDate turn an
 * epoch-millisecond value into HH:mm for today or MM-dd otherwise.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wisorg.whlgdx.R;
import com.wisorg.wisedu.activity.message.SystemMessageContent;
import com.wisorg.wisedu.entity.TalkMsgEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {

	 private Context mContext;
	private LayoutInflater mInflater;
	private List<TalkMsgEntity> messages;
	public MessageListAdapter(Context context, List<TalkMsgEntity> messages) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.messages = messages;
	}
	@Override
	public int getCount() {
		lastIndex = messages.size() - 1 ;
		return messages.size();
	}

	  /**
	   * Takes a one-based position, so position 1 returns the id of the first message.
	   */
	  public String getMessageId2(int position){
		return messages.get(position - 1).getMessageId();
	  	
	  }


	  /**
	   * Removes only the first message whose id matches. Setting i to size ends the loop right
	   * after the removal, so the shrunken list is never indexed past its end.
	   */
	  public void removeMessage(String messageId) {
		int size = messages.size();
		for (int i = 0; i < size; i++) {
			if (messages.get(i).getMessageId().equals(messageId)) {
				messages.remove(i);
				i = size;
			}
		}
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Holds the last valid position as of the most recent getCount call and stays 0 until getCount
	 * runs.
	 */
	int lastIndex = 0;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.v("dds", "getView");
		ViewHolder holder = null;
		if (convertView ==null){ 
			convertView = mInflater.inflate(R.layout.activity_message_fragment_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.bind(messages.get(position));
        // A single row hides both lines, the first of several hides only its top line, and the
        // last hides only its bottom line. For example, with 3 messages row 0 hides its top, row 2
        // hides its bottom and row 1 shows both.
        if(position == 0){
			holder.topLine.setVisibility(View.INVISIBLE);
			if(getCount()==1)
				holder.bottomLine.setVisibility(View.INVISIBLE);
			else
		 	 	holder.bottomLine.setVisibility(View.VISIBLE);
		}else if(position == lastIndex){
			holder.topLine.setVisibility(View.VISIBLE);
			 holder.bottomLine.setVisibility(View.INVISIBLE);
		} else{
			holder.topLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class ViewHolder{
		ImageView headIcon ;
		TextView titleView;
		TextView topLine ;
		TextView bottomLine ;
		SystemMessageContent content;

		private ViewHolder(View view) {
		  headIcon  = (ImageView) view.findViewById(R.id.head_icon);
		  titleView =(TextView) view.findViewById(R.id.messge_title);
		  topLine =(TextView) view.findViewById(R.id.message_title_timestamp_top_line);
		  bottomLine =(TextView) view.findViewById(R.id.message_title_timestamp_bottom_line);
		  content =(SystemMessageContent) view.findViewById(R.id.systemMessageContent);
		}

		void bind (TalkMsgEntity msg){
			content.setEntity(msg);
			String timestamp_string = formatTimestamp(mContext, String.valueOf(msg.getTimeline()));
			titleView.setText(timestamp_string);
		}
	}

	/**
	 * Parses the text as epoch milliseconds. If that fails and the text is longer than 13
	 * characters, its first 13 characters are parsed instead. Any other failure leaves the value
	 * at 0, so the label is built from the epoch start.
	 */
	public static String formatTimestamp( Context mContext,String timestamp) {
		long this_moment = 0;
		try {
			this_moment = Long.parseLong(timestamp);
		} catch (Exception e) {
			try {
				if (timestamp.length() != 0) {
					if (timestamp.length() > 13) {
						System.out.println("timestamp.substring(0, 13)="
								+ timestamp.substring(0, 13));

						this_moment = Long.parseLong(timestamp.substring(
								0, 13));
					} else {
						e.printStackTrace();
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		return  formatDate(mContext, this_moment);
	}

	public static  String formatDate(Context mContext, long time) {
		Date currentTime = new Date();
		Date thatTime = new Date(time);
		SimpleDateFormat sdf;

		// A different year gives MM-dd, and the same year with the same month and day gives HH:mm.
		// For example, a time earlier today shows 09:05, while one from yesterday shows its month
		// and day.
		if (thatTime.getYear() != currentTime.getYear()) {
			sdf = new SimpleDateFormat("MM-dd");
			return sdf.format(time);
		} else {
			if (thatTime.getDate() == currentTime.getDate()
					&& thatTime.getMonth() == currentTime.getMonth()) {

				sdf = new SimpleDateFormat("HH:mm");
				return sdf.format(time);
			} else {
				sdf = new SimpleDateFormat("MM-dd");
				return sdf.format(time);
			}

		}

	}
}
