package com.zalbero.shuangchuang.utils.recycle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Lays a "case" layout (loading, empty, error) over a data view and takes it away again. Inside a
 * RelativeLayout the case view is added beside the data view with the same rules; elsewhere the
 * data view is first wrapped, in place, in a FrameLayout that also holds the case view. The data
 * view stays in the tree (invisible while a case shows), so its state survives.
 */
public class OverlapViewHelper {

    private final View mDataView;
    private ViewGroup mHost;
    private View mCaseView;

    public OverlapViewHelper(View view) {
        mDataView = view;
    }

    public View inflate(int layoutId) {
        return LayoutInflater.from(mDataView.getContext()).inflate(layoutId, null, false);
    }

    public void showCaseLayout(View caseView) {
        if (caseView == mCaseView && caseView.getParent() != null) {
            return;
        }
        removeCaseView();
        ViewGroup host = host();
        if (host == null) {
            return;
        }
        if (caseView.getParent() instanceof ViewGroup) {
            ((ViewGroup) caseView.getParent()).removeView(caseView);
        }
        if (host instanceof RelativeLayout && host == mDataView.getParent()) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    (RelativeLayout.LayoutParams) mDataView.getLayoutParams());
            host.addView(caseView, host.indexOfChild(mDataView) + 1, lp);
        } else {
            host.addView(caseView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mCaseView = caseView;
        mDataView.setVisibility(View.INVISIBLE);
    }

    public void restoreLayout() {
        removeCaseView();
        mDataView.setVisibility(View.VISIBLE);
    }

    private void removeCaseView() {
        if (mCaseView != null && mCaseView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mCaseView.getParent()).removeView(mCaseView);
        }
        mCaseView = null;
    }

    /** The group the case view goes into; made on first use. */
    private ViewGroup host() {
        if (mHost != null) {
            return mHost;
        }
        if (!(mDataView.getParent() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup parent = (ViewGroup) mDataView.getParent();
        if (parent instanceof RelativeLayout) {
            mHost = parent;
            return mHost;
        }
        ViewGroup.LayoutParams params = mDataView.getLayoutParams();
        int index = parent.indexOfChild(mDataView);
        parent.removeViewAt(index);
        FrameLayout wrapper = new FrameLayout(mDataView.getContext());
        // The wrapper takes the data view's place and params (weights and margins included); the
        // data view fills it, or keeps wrapping its content.
        wrapper.addView(mDataView, new FrameLayout.LayoutParams(fill(params.width), fill(params.height)));
        parent.addView(wrapper, index, params);
        mHost = wrapper;
        return mHost;
    }

    private static int fill(int size) {
        return size == ViewGroup.LayoutParams.WRAP_CONTENT ? size : ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
