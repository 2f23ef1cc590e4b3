/*
 * Builds the popup from a shared frame layout and inflates the caller's layout resource into its
 * content slot. The frame's cancel button dismisses the popup. The title row stays visible unless
 * setShowTitle(false) is called after construction.
 */
package com.zalbero.shuangchuang.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.zalbero.shuangchuang.R;

/**
 * A full-window popup holding the given layout under a "请选择 / 取消" title row. The content's
 * views are found through getContentView(); callers without a title hide it with
 * setShowTitle(false).
 */
public class BaseSelectPopupWindow extends PopupWindow {

    private final View mTitleBar;

    public BaseSelectPopupWindow(Context context, int layoutRes) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.base_select_popup_window, null);
        FrameLayout content = (FrameLayout) root.findViewById(R.id.base_select_popup_content);
        // With attachToRoot true, the caller's layout becomes a child of the FrameLayout, so its
        // root layout params are applied against that frame.
        LayoutInflater.from(context).inflate(layoutRes, content, true);
        mTitleBar = root.findViewById(R.id.base_select_popup_title_bar);
        root.findViewById(R.id.base_select_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The popup fills the window in both directions, so the inflated frame decides where the
        // visible panel sits.
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The background is transparent, so only the inflated layout's own backgrounds show.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimBottom);
    }

    public void setShowTitle(boolean show) {
        mTitleBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
