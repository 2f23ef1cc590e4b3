/*
 * Same placeholder switching as VaryViewHelper, with its own loading layout and with the error and
 * empty icons replaced by other drawables. Placeholders are inflated once, cached and passed to
 * showCaseLayout; showDataView calls restoreLayout, and releaseVaryView clears the cache so the
 * next call inflates again.
 */
package com.zalbero.shuangchuang.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.utils.recycle.OverlapViewHelper;

public class VaryViewHelper2 {
    private OverlapViewHelper mViewHelper;
    private View mErrorView;
    private View mLoadingView;
    private View mEmptyView;

    private VaryViewHelper2() {
    }

    public VaryViewHelper2(View view) {
        this(new OverlapViewHelper(view));
    }

    private VaryViewHelper2(OverlapViewHelper viewHelper) {
        this.mViewHelper = viewHelper;
    }

    public void showErrorView(View.OnClickListener listener) {
        showErrorView("", listener);
    }

    public void showErrorView(String tips, View.OnClickListener listener) {
        if (mErrorView == null) {
            mErrorView = mViewHelper.inflate(R.layout.layout_errorview);
            // Listener and icon are applied only on first inflation; later calls change only the
            // tip text.
            mErrorView.setClickable(true);
            if (null != listener) {
                mErrorView.setOnClickListener(listener);
            }

            ImageView ivErrorview = (ImageView) mErrorView.findViewById(R.id.layout_errorview_iv);
            ivErrorview.setImageResource(R.drawable.icon_error_y);
        }

        if (!TextUtils.isEmpty(tips)) {
            TextView txt_error = (TextView) mErrorView.findViewById(R.id.error_tips_show);
            if (null != txt_error) {
                txt_error.setText(tips);
            }

        }

        mViewHelper.showCaseLayout(mErrorView);
    }

    public void showLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = mViewHelper.inflate(R.layout.loading_process_dialog_anim_y);
            mLoadingView.setClickable(true);
        }

        mViewHelper.showCaseLayout(mLoadingView);
    }

    public void showEmptyView() {
        showEmptyView("");
    }

    public void showEmptyView(String tips) {
        if (mEmptyView == null) {
            mEmptyView = mViewHelper.inflate(R.layout.layout_emptyview);
            mEmptyView.setClickable(true);

            // The icon swap runs once per inflation, so a view recreated after releaseVaryView
            // gets it again.
            ImageView ivErrorview = (ImageView) mEmptyView.findViewById(R.id.layout_emptyview_iv);
            ivErrorview.setImageResource(R.drawable.icon_empty_y);
        }

        if (!TextUtils.isEmpty(tips)) {
            TextView txt_error = (TextView) mEmptyView.findViewById(R.id.empty_tips_show);
            txt_error.setText(tips);
        }
        mViewHelper.showCaseLayout(mEmptyView);
    }

    public void showEmptyView(String tips, View.OnClickListener listener) {
        if (mEmptyView == null) {
            mEmptyView = mViewHelper.inflate(R.layout.layout_emptyview);
            mEmptyView.setClickable(true);

            ImageView ivErrorview = (ImageView) mEmptyView.findViewById(R.id.layout_emptyview_iv);
            ivErrorview.setImageResource(R.drawable.icon_empty_y);
        }

        // An empty tips keeps the text from an earlier call.
        if (!TextUtils.isEmpty(tips)) {
            TextView txt_error = (TextView) mEmptyView.findViewById(R.id.empty_tips_show);
            txt_error.setText(tips);
        }

        // The listener replaces any earlier one on each call where it is non-null.
        if (null != listener) {
            mEmptyView.setOnClickListener(listener);
        }

        mViewHelper.showCaseLayout(mEmptyView);
    }

    public void showDataView() {
        mViewHelper.restoreLayout();
    }

    public void releaseVaryView() {
        try {

            // Nulling all three forces re-inflation, which re-applies the icons and, for the error
            // view, takes the listener of the next call.
            mErrorView = null;
            mLoadingView = null;
            mEmptyView = null;


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
