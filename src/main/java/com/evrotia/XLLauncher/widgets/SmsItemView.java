/*
 * Fills one conversation row from a list of memos. Avatar, date label, name and summary come from
 * the first memo. The count and state icon reflect how many memos in the whole list are not
 * active, and the divider is hidden on each bind. The child views are not assigned in this class,
 * so they must be bound before bind is called.
 */
package com.evrotia.XLLauncher.widgets;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.data.Memo;
import com.evrotia.XLLauncher.utils.DateTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

public class SmsItemView extends RelativeLayout {

   static {
      new SimpleDateFormat("HH:mm");
   }

   TextView nameView;
   TextView countView;
   TextView messageView;
   TextView dateView;
   ImageView stateIcon;
   ImageView avatarView;
   View dividerView;
   private Context context;

   public SmsItemView(Context context) {
      super(context);
      this.context = context;
   }

   public final void bind(List<Memo> memos) {
      // The list must not be empty: get(0) throws on an empty list.
      Memo mMemo = memos.get(0);
      if(mMemo.getUri() != null) {
         // A memo with a URI gets a drawable built from it; one without a URI gets the default
         // avatar.
         this.avatarView.setImageDrawable(com.baidu.stat.StatUtils.createStateDrawable(this.context, mMemo.getUri()));
      } else {
         this.avatarView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.avatar_default));
      }

      String dateString = DateTimeUtils.formatDate(mMemo.getDate());
      // The formatted date passes through resolveDayLabel before it is displayed.
      dateString = DateTimeUtils.resolveDayLabel(dateString, this.context);
      this.dateView.setText(dateString);
      this.nameView.setText(mMemo.getDisplayName());
      // counts the memos that are not yet active
      int i = 0;
      Iterator<Memo> iterator = memos.iterator();
      int state;

      while(iterator.hasNext()) {
         Memo m = iterator.next();
         // Each inactive memo adds 1. Example: three memos, one of them inactive, give i = 1, so
         // the count reads "1".
         state = 0;
         if(!m.isActive()) {
            state = 1;
         }

         i += state;
      }

      // With zero, the old text is left in place, but the view below becomes INVISIBLE.
      if(i > 0) {
         this.countView.setText(String.valueOf(i));
      }

      // The count and state icon show only when some memo is inactive.
      this.countView.setVisibility(i > 0?View.VISIBLE:View.INVISIBLE);
      state = i > 0?View.VISIBLE:View.INVISIBLE;
      this.stateIcon.setVisibility(state);
      this.messageView.setText(mMemo.getSummary());
      this.dividerView.setVisibility(View.GONE);
   }
}
