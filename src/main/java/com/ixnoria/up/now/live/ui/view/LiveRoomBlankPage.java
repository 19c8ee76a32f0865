/*
 * Inflates the liveroom_blank layout and exposes it through getView. Tapping the close icon calls
 * onBlankPageFinish.onFinish().
 */
package com.ixnoria.up.now.live.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixnoria.up.now.live.Interface.OnBlankPageFinish;
import com.ixnoria.up.now.live.R;

public class LiveRoomBlankPage {
  private final ImageView ivclose;
  private View rootView;
  private Context ctx;
  private Activity activity;

  public LiveRoomBlankPage(Context ctx, int index, Activity activity, final OnBlankPageFinish onBlankPageFinish) {
    this.ctx = ctx;
    this.activity=activity;
    rootView = View.inflate(ctx, R.layout.liveroom_blank, null);
    ivclose = rootView.findViewById(R.id.iv_close);
    // The listener only forwards the tap; the page does not hide or remove itself.
    ivclose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBlankPageFinish.onFinish();
      }
    });

  }


  public View getView() {
    return rootView;
  }
}
