/*
 * A bottom-anchored dialog for editing a link's text and URL. A caller can prefill it by passing a
 * JSON string with "text" and "href" to setLinkText before showing it. onStart then copies those
 * values into the two fields, and tapping finish hands both fields to the registered
 * OnresultCallBack and dismisses the dialog.
 */
package com.zalbero.shuangchuang.activity.circle.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.EditLinkAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class EditLinkDialogFragment extends DialogFragment {
    private EditLinkAdapter adapter;

    private TextView title, finish, tv_linkHint, tv_linkUrlHint;
    private EditText et_linkText, et_linkUrl;
    private String text, href;

    /**
     * When null, tapping finish only dismisses the dialog.
     */
    private OnresultCallBack callBack;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // The title feature must be removed before the dialog's content is set, so it is requested
        // here while the view is still being created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_editlink, container, false);
        slideToUp(view);

        tv_linkHint = (TextView) view.findViewById(R.id.tv_linkHint);

        title = (TextView) view.findViewById(R.id.tv_title);
        finish = (TextView) view.findViewById(R.id.tv_finish);
        tv_linkHint = (TextView) view.findViewById(R.id.tv_linkHint);
        et_linkText = (EditText) view.findViewById(R.id.et_linkText);

        tv_linkUrlHint = (TextView) view.findViewById(R.id.tv_linkUrlHint);
        et_linkUrl = (EditText) view.findViewById(R.id.et_linkUrl);


        // In resize mode the window shrinks for the soft keyboard instead of being covered by it.
        getDialog()
                .getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A transparent window background leaves only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return view;
    }

    /**
     * Slides the view up from one full view height below its place to its place over 300 ms;
     * fill-after keeps it at the end position once the animation finishes.
     */
    public void slideToUp(View view) {
        TranslateAnimation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(300);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Done in onStart because the dialog window exists by then: it is docked to the bottom and
        // spans the full width.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Prefills the fields only when setLinkText ran before the dialog was shown, and only once,
        // so a later onStart keeps the user's edits. Empty values leave the fields as they are.
        if (!TextUtils.isEmpty(text)) {
            et_linkText.setText(text);
            text = null;
        }
        if (!TextUtils.isEmpty(href)) {
            et_linkUrl.setText(href);
            href = null;
        }
    }

    /**
     * Parses linkStr as JSON and keeps text and href for onStart. Empty input keeps the previous
     * values. A missing "href" throws after text is stored, so only the text is prefilled, and
     * invalid JSON stores nothing.
     */
    public void setLinkText(String linkStr) {
        if (!TextUtils.isEmpty(linkStr)) {
            try {
                JSONObject jsonObject = new JSONObject(linkStr);
                text = jsonObject.getString("text");
                href = jsonObject.getString("href");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The listener is attached here, after onCreateView has found the finish view.
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onFinish(et_linkText.getText().toString(), et_linkUrl.getText().toString());
                }
                dismiss();
            }
        });
    }

    public void setOnresultCallBack(OnresultCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the link text and URL exactly as typed, possibly empty, when finish is tapped.
     */
    public interface OnresultCallBack {
        void onFinish(String LinkText, String LinkUrl);
    }
}
