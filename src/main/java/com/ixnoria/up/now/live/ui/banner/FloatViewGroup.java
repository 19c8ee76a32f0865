/*
 * A debug panel layout that, after XML inflation, binds an ExpandableListView to an adapter that
 * reads the mData map, whose only group "MD" is backed by the md list. Callers append strings
 * through addMDThenNotifyChanged, which changes md and refreshes the adapter, so the list reflects
 * md directly rather than a copy. Each MD row is rebuilt on every bind, is drawn red when it holds
 * the newest entry, and copies its text to the clipboard on long press. The adapter also has a row
 * type that shows a reflected static field of IpAddressContant and writes an edited value back to
 * it.
 */
package com.ixnoria.up.now.live.ui.banner;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.utils.other.DebugUtils;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FloatViewGroup extends ConstraintLayout {

    /**
     * Group names in display order; the group count, the group labels and the mData keys all come
     * from this array, so each name added here needs a matching mData entry or getChildrenCount
     * calls size() on null.
     */
    private static final String GROUP[] = {"MD"};
    /**
     * Values are raw Lists because the MD rows hold Strings while the URL row type expects Field
     * objects.
     */
    private HashMap<String, List> mData;
    private ExpandableListView mExpandableListView;
    private Adapter mAdapter;
    /**
     * Child view types, chosen by group position in getChildType.
     */
    private final static int CHILD_TYPE_MD = 0x00;
    private final static int CHILD_TYPE_URL = 0x01;

    public FloatViewGroup(Context context) {
        super(context);
    }

    public FloatViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initData runs before initView because the adapter reads mData as soon as it is attached
        // to the list view.
        initData();
        initView();
    }

    private void initData() {
        mData = new HashMap<>();
        // Stores the md list itself, so later additions to md show up through mData without
        // re-putting it.
        mData.put(GROUP[0], md);
    }

    /**
     * This initializer runs during construction, before onFinishInflate, so md is already non-null
     * when initData stores it.
     */
    private List<String> md = new ArrayList<>();

    private void initView() {
        mExpandableListView = findViewById(R.id.elv_container);
        mAdapter = new Adapter();
        mExpandableListView.setAdapter(mAdapter);
    }

    /**
     * Ignores null or empty values; otherwise it appends and refreshes, so the new entry becomes
     * the last row and is drawn red. It needs onFinishInflate to have run first, since mAdapter is
     * created there.
     */
    public void addMDThenNotifyChanged(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        md.add(value);
        mAdapter.notifyDataSetChanged();
    }

    private class Adapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return GROUP.length;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mData.get(GROUP[groupPosition]).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return GROUP[groupPosition];
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mData.get(GROUP[groupPosition]).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, and hasStableIds returns false, so the list does not treat
            // them as lasting identities across changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder vh;
            // Group rows are recycled: a new view stores its GroupHolder as the tag, and a reused
            // one reads it back.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_debug_group, null);
                vh = new GroupHolder();
                vh.mTvGroupName = convertView.findViewById(R.id.label_expand_group);
                convertView.setTag(vh);
            } else {
                vh = (GroupHolder) convertView.getTag();
            }
            vh.mTvGroupName.setText(GROUP[groupPosition]);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View viewByType = null;
            // Only the two known types produce a view; any other type leaves viewByType null.
            switch (getChildType(groupPosition, childPosition)) {
                case CHILD_TYPE_MD:
                    viewByType = fillMdView(groupPosition, childPosition, convertView);
                    break;
                case CHILD_TYPE_URL:
                    viewByType = fillURlView(groupPosition, childPosition, convertView);
                    break;
            }
            return viewByType;
        }

        private View fillMdView(int groupPosition, int childPosition, View convertView) {
            // Always inflates a new row and ignores convertView, so no color or listener carries
            // over from an earlier row.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_debug_group_md, null);
            List list = mData.get(GROUP[groupPosition]);
            TextView viewById = convertView.findViewById(R.id.label_expand_group);
            // Highlights the newest entry: with three entries, child 2 is red and children 0 and 1
            // use whilt.
            viewById.setTextColor(getResources().getColor(list.size() - 1 == childPosition ? R.color.red : R.color.whilt));
            String content = ((String) list.get(childPosition));
            viewById.setText(content);
            viewById.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copied text also serves as the clip's label.
                    ClipData mClip = ClipData.newPlainText(content, content);
                    // 将ClipData内容放到系统剪贴板里。
                    clipboardManager.setPrimaryClip(mClip);
                    ToastUtils.showTaost(getContext(), "已复制到剪贴板");
                    return true;
                }
            });
            return convertView;
        }

        private View fillURlView(int groupPosition, int childPosition, View convertView) {
            final ChildHolder finalHolder;
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_debug, null);
            finalHolder = new ChildHolder();
            finalHolder.mETContent = convertView.findViewById(R.id.et_content);
            finalHolder.mTvChildName = convertView.findViewById(R.id.tv_name);
            finalHolder.mTvConfirm = convertView.findViewById(R.id.tv_confirm);
            convertView.setTag(finalHolder);
            List list = mData.get(GROUP[groupPosition]);
            // Any entry that is not a Field leaves the inflated row without text or listeners.
            if (list.get(childPosition) instanceof Field) {
                final Field field = (Field) list.get(childPosition);
                finalHolder.mTvChildName.setText(field.getName());
                try {
                    // Field.get ignores its object argument for a static field, so the class
                    // passed here only fills that slot.
                    finalHolder.mETContent.setText((String) field.get(IpAddressContant.class));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                finalHolder.mETContent.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Forces the soft keyboard visible on the current activity once the field
                        // gains focus.
                        if (hasFocus) {
                            Activity activity = DianjingApp.getInstance().getCurrentActivity();
                            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        }
                    }
                });
                finalHolder.mTvConfirm.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Writes the edited text into the IpAddressContant field of the same name,
                        // then logs currentAddress to show the value after the change.
                        DebugUtils.changeStaticField(IpAddressContant.class, field.getName(), finalHolder.mETContent.getText().toString());
                        Log.d("Debug.change", IpAddressContant.currentAddress);
                    }
                });
            }
            return convertView;
        }

        @Override
        public int getChildTypeCount() {
            return GROUP.length;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            // Group 0 maps to the MD layout and group 1 to the URL layout, while any other
            // position is returned unchanged.
            int res = groupPosition;
            switch (groupPosition) {
                case 0:
                    res = CHILD_TYPE_MD;
                    break;
                case 1:
                    res = CHILD_TYPE_URL;
                    break;
            }
            return res;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows are not selectable, so interaction comes only from the listeners each row sets
            // on its own views.
            return false;
        }
    }

    static class GroupHolder {
        TextView mTvGroupName;
    }

    static class ChildHolder {
        TextView mTvChildName;
        EditText mETContent;
        TextView mTvConfirm;
    }
}
