/*
 * Holds two tabbed panels from effect_layout, an EyeAndThinView and a FaceBeauty2View, with two
 * text buttons that switch between them. Each button shows its own panel and indicator view, hides
 * the other pair, and colours itself active and the other button inactive. Seek bar changes in
 * EyeAndThinView are posted to the default EventBus as SeekBarRow events, so subscribers elsewhere
 * receive them.
 */
package com.ixnoria.up.now.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixnoria.up.now.live.R;

import org.greenrobot.eventbus.EventBus;

public class MyConrolView extends FrameLayout {

  private TextView radioButton_1;
  private TextView radioButton_2;
  private boolean guan = false;

  public MyConrolView(Context context) {
    super(context);
    init(null, 0);
  }

  public MyConrolView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs, 0);
  }

  public MyConrolView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs, defStyle);
  }

  private void init(AttributeSet attrs, int defStyle) {
    // Which panel is visible at first comes from the layout; this code selects no tab until a
    // button is tapped.
    LayoutInflater.from(getContext()).inflate(getContentLayoutId(), this);
    final EyeAndThinView eye_thin_view = findViewById(R.id.eye_thin_view);
    final FaceBeauty2View faceBeauty2View = findViewById(R.id.face_beauty2_view);

    radioButton_1 = findViewById(R.id.btn_bar_beauty);
    radioButton_2 = findViewById(R.id.btn_bar_beauty_second);
    radioButton_1.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View view) {
        clickLeft(eye_thin_view, faceBeauty2View);
      }
    });

    radioButton_2.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        clickRight(eye_thin_view, faceBeauty2View);
      }
    });

    eye_thin_view.setEventListen(new EyeAndThinView.EventListen() {
      @Override public void setProgressListener(SeekBarRow msg) {
        EventBus.getDefault().post(msg);
      }
    });
  }

  private void clickRight(EyeAndThinView eye_thin_view, FaceBeauty2View faceBeauty2View) {
    eye_thin_view.setVisibility(View.GONE);
    faceBeauty2View.setVisibility(View.VISIBLE);
    findViewById(R.id.view_beauty).setVisibility(View.GONE);
    findViewById(R.id.view_beauty_second).setVisibility(View.VISIBLE);
    // The active tab text is #ff1c5e and the inactive one is #37373d; clickLeft applies the same
    // pair the other way round.
    radioButton_2.setTextColor(Color.parseColor("#ff1c5e"));
    radioButton_1.setTextColor(Color.parseColor("#37373d"));
  }

  private void clickLeft(EyeAndThinView eye_thin_view, FaceBeauty2View faceBeauty2View) {
    eye_thin_view.setVisibility(View.VISIBLE);
    findViewById(R.id.view_beauty).setVisibility(View.VISIBLE);
    findViewById(R.id.view_beauty_second).setVisibility(View.GONE);
    faceBeauty2View.setVisibility(View.GONE);
    radioButton_1.setTextColor(Color.parseColor("#ff1c5e"));
    radioButton_2.setTextColor(Color.parseColor("#37373d"));
  }

  /**
   * Hides the second tab button and its indicator. It does not change which panel is currently
   * visible.
   */
  public void setGone() {
    radioButton_2.setVisibility(GONE);
    findViewById(R.id.view_beauty_second).setVisibility(GONE);
  }

  /**
   * A subclass may return another layout, but that layout must still contain every id init looks
   * up.
   */
  protected int getContentLayoutId() {
    return R.layout.effect_layout;
  }
}
