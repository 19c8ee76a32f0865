/*
 * Lets the user choose up to five labels by moving them between a recommended list and an added
 * list, then sends the chosen ids and texts back to the previous fragment. LabelModel holds both
 * lists and is built with this fragment as its Observer, so update() rebuilds both tag layouts
 * through the delegate whenever the model notifies. Each tag click changes the model first, then
 * refreshes the adapter and the count shown against LIMIT_MAX. The finish button delivers the
 * result before going back, while the back icon leaves without delivering anything.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.ixnoria.up.now.live.Interface.BaseFragmentPresenter;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.Label;
import com.ixnoria.up.now.live.imodel.LabelModel;
import com.ixnoria.up.now.live.ui.delegate.LabelEditDeletage;
import com.ixnoria.up.now.live.ui.flowlayout.FlowLayout;
import com.ixnoria.up.now.live.ui.flowlayout.TagAdapter;
import com.ixnoria.up.now.live.ui.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 主播端编辑标签
 */
public class LabelEditFragment extends BaseFragmentPresenter<LabelEditDeletage> implements View.OnClickListener, Observer {

    /**
     * The model receives this fragment at construction, and update() is the callback through which
     * its loaded lists reach the views.
     */
    private LabelModel mLabelModel = new LabelModel(this);
    public final static int RESULT_CODE_BACK = -102;
    /**
     * Cap on added labels. It is checked before a recommended tag is moved, and it is passed to
     * the delegate on every count change.
     */
    private final static int LIMIT_MAX = 5;


    @Override
    protected Class<LabelEditDeletage> getDelegateClass() {
        return LabelEditDeletage.class;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();

        // Clicks on the root view reach onClick too, but they fall to the default case and do
        // nothing.
        viewDelegate.setOnClickListener(this, R.id.iv_back, R.id.tv_finish, R.id.root);
        viewDelegate.setOnTagClickListener(R.id.tfl_recommand_label, new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return onTagClick1(view, position, parent);
            }
        });
        viewDelegate.setOnTagClickListener(R.id.tfl_added_label, new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return onTagClick2(view, position, parent);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts loading both lists; the tag layouts are filled in update() rather than here.
        mLabelModel.getAddedLabels();
        mLabelModel.getReCommandLabels();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.tv_finish:
                // The result is delivered first and the page is closed afterwards.
                writeData();
                back();
                break;
            default:
                break;
        }
    }


    @Override
    public String getPageName() {
        return "anchor_home_label";
    }


    /**
     * Joins the added labels into two comma-terminated strings. For example, labels {3,"A"} and
     * {7,"B"} give "3,7," and "A,B,", and an empty list gives two empty strings. Nothing is sent
     * when there is no previous fragment or the model's list is null.
     */
    private void writeData() {

        Fragment lastFragment = getLastFragment();
        if (lastFragment != null) {
            List<Label> addedLabels = mLabelModel.getLabelsAdded();
            if (addedLabels != null) {
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder labelSb = new StringBuilder();
                for (Label label : addedLabels) {
                    stringBuilder.append(label.id).append(",");
                    labelSb.append(label.label).append(",");
                }
                Intent intent = new Intent();
                Bundle arguments = getArguments();
                intent.putExtra("content", stringBuilder.toString());
                intent.putExtra("content_other", labelSb.toString());
                if (arguments != null) {
                    // The flag stored by create() is passed back unchanged so the receiver gets
                    // the same value it supplied.
                    intent.putExtra("flag", arguments.getString("flag"));
                }
                // The result goes straight to the previous fragment's onActivityResult, with
                // TextInputFragment.RESULT_CODE_BACK as both the request code and the result code.
                lastFragment.onActivityResult(TextInputFragment.RESULT_CODE_BACK, TextInputFragment.RESULT_CODE_BACK, intent);
            }
        }
    }


    /**
     * Handles a click on a recommended tag. With five labels already added, it shows a toast and
     * returns true without changing anything. Otherwise the tag is marked, appended to the added
     * list, the count display is refreshed and finish is enabled.
     */
    private boolean onTagClick1(View view, int position, FlowLayout parent) {

        List<Label> addedLabels = mLabelModel.getLabelsAdded();
        if (addedLabels != null && addedLabels.size() >= LIMIT_MAX) {  // 达到限制
            Toast.makeText(getContext(), R.string.anchorinfo_anchor_labeled_max, Toast.LENGTH_SHORT).show();
            return true;
        }

        TagAdapter adapter = viewDelegate.getAdapterbyId(R.id.tfl_recommand_label);

        // The model marks the tag at this position as chosen and returns it; if it returns null,
        // nothing else changes.
        Label label = mLabelModel.changeRecommandLabelStatus(position, true);
        if (label != null && adapter != null) {
            adapter.notifyDataChanged();

            mLabelModel.addLabelToAdded(label);
            // The count is re-read after the add, and a null list counts as zero; for example,
            // three labels before the click give 3+1=4.
            int labelCount = (mLabelModel.getLabelsAdded() == null) ? 0 : mLabelModel.getLabelsAdded().size();

            viewDelegate.changeViewWhenCountChanged(labelCount, LIMIT_MAX);
            viewDelegate.setStatusToFinishView(true);

        }

        return false;
    }

    /**
     * Undoes onTagClick1. The label leaves the added list, and its recommended tag is then
     * unmarked by the label object rather than by position, because the label's index differs
     * between the two lists.
     */
    private boolean onTagClick2(View view, int position, FlowLayout parent) {

        TagAdapter adapter = viewDelegate.getAdapterbyId(R.id.tfl_added_label);
        Label label = mLabelModel.removeAddedLabel(position);

        if (label != null) {
            adapter.notifyDataChanged();

            viewDelegate.changeViewWhenCountChanged(mLabelModel.getLabelsAdded().size(), LIMIT_MAX);
            mLabelModel.changeRecommandLabelStatus(label, false);
            viewDelegate.setStatusToFinishView(true);

        }
        return false;
    }

    /**
     * Observer callback that rebuilds each layout in full from the model's current list, skipping
     * any list that is still null.
     */
    @Override
    public void update(Observable observable, Object obj) {

        List<Label> addedLabels = mLabelModel.getLabelsAdded();
        if (addedLabels != null) {
            ((LabelEditDeletage) viewDelegate).initAddedTagFlowLayout(addedLabels);
            viewDelegate.changeViewWhenCountChanged(addedLabels.size(), LIMIT_MAX);
        }

        List<Label> reCommandLabels = mLabelModel.getLabelsReCommand();
        if (reCommandLabels != null) {
            ((LabelEditDeletage) viewDelegate).initReCommandTagFlowLayout(reCommandLabels);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches from the model so it stops calling update() once the views are gone.
        mLabelModel.deleteObserver(this);
    }

    /**
     * The flag is stored in the arguments, where writeData later reads it.
     */
    public static LabelEditFragment create(String flag) {

        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);

        LabelEditFragment fragment = new LabelEditFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

}
