/*
 * A tab strip that builds one tab per given title and restyles a tab's text and indicator image
 * whenever selection changes. Every constructor runs init, which starts an empty title list and
 * installs the selection listener. setTitle then gives each new tab its own custom item layout,
 * which the listener relies on to find the text and indicator views.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.up.now.live.R;

import java.util.ArrayList;
import java.util.List;

public class MyTabLayout extends TabLayout {


    /**
     * Holds the list last passed to setTitle; init starts it as an empty list so it is never null
     * after construction.
     */
    private List<String> titles;

    private void init(){
        this.titles = new ArrayList<>();

        this.setOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Tabs without a custom view are ignored, since the lookups below need the text
                // and indicator views from the item layout.
                if(tab == null || tab.getCustomView() == null){return;}
                TextView tabTextView = (TextView)tab.getCustomView().findViewById(R.id.tab_text);
                // A selected tab gets bold white text and its indicator image background.
                tabTextView.getPaint().setFakeBoldText(true);
                tabTextView.setTextColor(Color.WHITE);
                tabTextView.setBackgroundResource(R.drawable.tablayout_item_normal);
                ImageView tabIndicator = (ImageView) tab.getCustomView().findViewById(R.id.tab_indicator);
                tabIndicator.setBackgroundResource(R.drawable.bg_tab_indicator);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if(tab == null || tab.getCustomView() == null){return;}

                TextView tabTextView = (TextView)tab.getCustomView().findViewById(R.id.tab_text);
                // An unselected tab gets red, normal-weight text; resource id 0 removes the
                // indicator background so only the selected tab shows one.
                tabTextView.setTextColor(getResources().getColor(android.R.color.holo_red_light));
                tabTextView.getPaint().setFakeBoldText(false);
                tabTextView.setBackgroundResource(R.drawable.tablayout_item_normal);
                ImageView tabIndicator = (ImageView) tab.getCustomView().findViewById(R.id.tab_indicator);
                tabIndicator.setBackgroundResource(0);
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });

    }


    public MyTabLayout(Context context) {
        super(context);
        // Each constructor must call init so the selection listener exists before any tabs are
        // added.
        init();
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setTitle(List<String> titles) {

        // The caller's list is kept as given, and tabs already in the layout stay, with the new
        // ones appended after them.
        this.titles = titles;
        // add tab
        for (String title : this.titles) {
            Tab tab = this.newTab();
            tab.setCustomView(R.layout.tablayout_item);
            // The title is set only when the item layout produced a view.
            if(tab.getCustomView() != null){
                TextView textView = (TextView)tab.getCustomView().findViewById(R.id.tab_text);
                textView.setText(title);
            }
            this.addTab(tab);
        }
    }
}
