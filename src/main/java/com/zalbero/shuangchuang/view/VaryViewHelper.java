/*
 * Swaps a wrapped content view for error, loading or empty placeholders through an
 * OverlapViewHelper. Each placeholder is inflated lazily on first request, marked clickable and
 * cached in a field, and later requests reuse it and hand it to showCaseLayout; showDataView calls
 * restoreLayout instead. The empty-view methods all share one cache field, so whichever empty
 * layout is inflated first is the one every later empty-view call gets.
 */
package com.zalbero.shuangchuang.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.publish.PublishBusinessChangeActivity;
import com.zalbero.shuangchuang.activity.publish.PublishSelectActivity;
import com.zalbero.shuangchuang.utils.recycle.OverlapViewHelper;

public class VaryViewHelper {
    private OverlapViewHelper mViewHelper;
    private View mErrorView;
    private View mLoadingView;
    private View mEmptyView;

    private VaryViewHelper() {
    }

    /**
     * All placeholder inflation and showing goes through the OverlapViewHelper made here from
     * view.
     */
    public VaryViewHelper(View view) {
        this(new OverlapViewHelper(view));
    }

    private VaryViewHelper(OverlapViewHelper viewHelper) {
        this.mViewHelper = viewHelper;
    }

    public void showErrorView(View.OnClickListener listener) {
        showErrorView("", listener);
    }

    public void showErrorView(String tips, View.OnClickListener listener) {
        // The listener is attached only when the error view is first inflated; listeners passed to
        // later calls are ignored.
        if (mErrorView == null) {
            mErrorView = mViewHelper.inflate(R.layout.layout_errorview);
            mErrorView.setClickable(true);
            if (null != listener) {
                mErrorView.setOnClickListener(listener);
            }
        }

        // An empty tips leaves whatever text the view already shows, including a tip from an
        // earlier call.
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
            mLoadingView = mViewHelper.inflate(R.layout.loading_process_dialog_anim);
            // Being clickable, the placeholder consumes taps made on it even without a listener.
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
        }

        if (!TextUtils.isEmpty(tips)) {
            TextView txt_error = (TextView) mEmptyView.findViewById(R.id.empty_tips_show);
            txt_error.setText(tips);
        }

        // Unlike the error view, the listener here is set on every call where it is non-null,
        // replacing any earlier one.
        if (null != listener) {
            mEmptyView.setOnClickListener(listener);
        }

        mViewHelper.showCaseLayout(mEmptyView);
    }

    public void showEmptyView1(String tips, String tips1, String tips2, Context context, View.OnClickListener listener) {
        if (mEmptyView == null) {
            mEmptyView = mViewHelper.inflate(R.layout.layout_release_purchase);
            mEmptyView.setClickable(true);
        }

        // Text and the button action are set only when all three tips are non-empty; tips2 selects
        // the button action in setOnClick.
        if (!TextUtils.isEmpty(tips) && !TextUtils.isEmpty(tips1) && !TextUtils.isEmpty(tips2)) {
            TextView release_purchase = (TextView) mEmptyView.findViewById(R.id.tv_release_purchase);
            TextView txt_error1 = (TextView) mEmptyView.findViewById(R.id.tv_release_purchase_tips_show1);
            txt_error1.setText(tips);
            TextView txt_error2 = (TextView) mEmptyView.findViewById(R.id.tv_release_purchase_tips_show2);
            txt_error2.setText(tips1);
            setOnClick(release_purchase, tips2, context);
        }

        if (null != listener) {
            mEmptyView.setOnClickListener(listener);
        }
        mViewHelper.showCaseLayout(mEmptyView);
    }


    public void showEmptyView2(String tips, String tips1, String tips2, Context context, View.OnClickListener listener) {
        if (mEmptyView == null) {
            mEmptyView = mViewHelper.inflate(R.layout.layout_rengling_book);
            mEmptyView.setClickable(true);
        }

        if (!TextUtils.isEmpty(tips) && !TextUtils.isEmpty(tips2)) {
            TextView txt_error1 = (TextView) mEmptyView.findViewById(R.id.tv_release_purchase_tips_show1);
            txt_error1.setText(tips);
            TextView txt_error2 = (TextView) mEmptyView.findViewById(R.id.tv_release_purchase_tips_show2);
            txt_error2.setText(tips1);
        }

        if (null != listener) {
            mEmptyView.setOnClickListener(listener);
        }
        mViewHelper.showCaseLayout(mEmptyView);
    }

    /**
     * type all opens PublishSelectActivity, type book opens PublishBusinessChangeActivity with a
     * title extra, and any other value makes the tap do nothing. type is non-null here because
     * showEmptyView1 checks it is non-empty first.
     */
    private void setOnClick(TextView view, final String type, final Context context) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equals("all")) {
                    Intent intent = new Intent(context, PublishSelectActivity.class);
                    context.startActivity(intent);
                } else if (type.equals("book")) {
                    Intent intent = new Intent(context, PublishBusinessChangeActivity.class);
                    intent.putExtra("title", "我要求购");
                    context.startActivity(intent);
                }
            }
        });
    }

    public void showDataView() {
        mViewHelper.restoreLayout();
    }

    /**
     * Dropping the cached views makes the next show call inflate fresh ones; the layout currently
     * shown is left as it is.
     */
    public void releaseVaryView() {
        try {

            mErrorView = null;
            mLoadingView = null;
            mEmptyView = null;


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAddressEmptyView() {
        // Uses the shared empty cache, so this address layout appears only if it is the first
        // empty layout inflated.
        if (mEmptyView == null) {
            mEmptyView = mViewHelper.inflate(R.layout.address_empty_view);
            mEmptyView.setClickable(true);
        }
        mViewHelper.showCaseLayout(mEmptyView);
    }
}
