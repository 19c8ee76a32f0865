/*
 * Inflates a panel of three seek bars, each tied to a named setting file, and starts each bar at
 * the value FileMessageDao holds for that name, or 0 when no entry exists. Each later progress
 * change, whether from the user or from code, stores the new value in the row, passes the row to
 * the registered EventListen and then calls saveBeautyConfig.
 */
package com.ixnoria.up.now.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.FileMessageBean;
import com.ixnoria.up.now.live.db.FileMessageDao;

import java.util.ArrayList;
import java.util.List;

public class EyeAndThinView extends FrameLayout {
  /**
   * Each row pairs a file name with its SeekBar and its current value.
   */
  private List<SeekBarRow> seekBarRowList = new ArrayList<>();
  private boolean isOpen = false;
  EventListen eventListen;

  public EyeAndThinView(Context context) {
    super(context);
    init(null, 0);
  }

  public EyeAndThinView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs, 0);
  }

  public EyeAndThinView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs, defStyle);
  }

  private void init(AttributeSet attrs, int defStyle) {
    LayoutInflater.from(getContext()).inflate(R.layout.face_beauty, this);

    initSeekBarUI();
  }

  private void initSeekBarUI() {
    // Clearing first keeps the list at exactly three rows if this runs again.
    seekBarRowList.clear();
    Object beautyValue1 = FileMessageDao.queryByName("0x4400000000180001.xyt");
    int smoothenValue =
        beautyValue1 == null ? 0 : ((FileMessageBean) beautyValue1).getValue();
    Object beautyValue2 = FileMessageDao.queryByName("0x0400000000100111.xyt");
    int ruddyValue = beautyValue2 == null ? 0 : ((FileMessageBean) beautyValue2).getValue();
    Object beautyValue3 = FileMessageDao.queryByName("0x0400000000100112.xyt");
    int whitenValue = beautyValue3 == null ? 0 : ((FileMessageBean) beautyValue3).getValue();

    //添加数据
    seekBarRowList.add(
        new SeekBarRow("0x4400000000180001.xyt", (SeekBar) findViewById(R.id.seekbar_smoothen),
            smoothenValue));
    seekBarRowList.add(
        new SeekBarRow("0x0400000000100111.xyt", (SeekBar) findViewById(R.id.seekbar_ruddy),
            ruddyValue));
    seekBarRowList.add(
        new SeekBarRow("0x0400000000100112.xyt", (SeekBar) findViewById(R.id.seekbar_whiten),
            whitenValue));

    //seekbar拖动的监听
    for (final SeekBarRow seekBarRow : seekBarRowList) {
      int initValue = seekBarRow.initValue;

      // The stored value is set before the listener is attached, so loading it does not send an
      // event.
      seekBarRow.seekBar.setProgress(initValue);
      seekBarRow.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          // initValue is overwritten with the live progress, so after the first change it holds
          // the current value, not the starting one.
          seekBarRow.initValue = progress;
          if (eventListen != null) {
            eventListen.setProgressListener(seekBarRow);
          }
          saveBeautyConfig(seekBarRow.fileName, progress);
        }

        @Override public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override public void onStopTrackingTouch(SeekBar seekBar) {

        }
      });
    }
  }

  /**
   * Receives the whole row, so a listener can read both fileName and the new value.
   */
  public interface EventListen {
    void setProgressListener(SeekBarRow seekBarRow);
  }

  public void setEventListen(EventListen eventListen) {
    this.eventListen = eventListen;
  }

  private void saveBeautyConfig(String name, int value) {
  }
}
