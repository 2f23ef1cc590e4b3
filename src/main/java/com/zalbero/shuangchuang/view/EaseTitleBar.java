package com.zalbero.shuangchuang.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;

/**
 * The screens' title bar: a back area on the left (arrow, or a text such as "取消"), the title in
 * the middle, and on the right an optional text, an optional icon before that text, and an
 * optional icon. Right-side parts stay hidden until a caller sets them.
 */
public class EaseTitleBar extends RelativeLayout {

    private LinearLayout mLeftLayout;
    private ImageView mLeftImage;
    private TextView mLeftText;
    private TextView mTitle;
    private LinearLayout mRightLayout;
    private ImageView mRightTextLeftImage;
    private TextView mRightText;
    private ImageView mRightImage;

    public EaseTitleBar(Context context) {
        this(context, null);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_title_bar, this);
        mLeftLayout = (LinearLayout) findViewById(R.id.ease_title_left_layout);
        mLeftImage = (ImageView) findViewById(R.id.ease_title_left_image);
        mLeftText = (TextView) findViewById(R.id.ease_title_left_text);
        mTitle = (TextView) findViewById(R.id.ease_title_text);
        mRightLayout = (LinearLayout) findViewById(R.id.ease_title_right_layout);
        mRightTextLeftImage = (ImageView) findViewById(R.id.ease_title_right_text_left_image);
        mRightText = (TextView) findViewById(R.id.ease_title_right_text);
        mRightImage = (ImageView) findViewById(R.id.ease_title_right_image);
        if (getBackground() == null) {
            setBackgroundResource(R.color.title_bar_bg);
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** The left area closes the given screen. */
    public void leftBack(final Activity activity) {
        mLeftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /** Shows a text instead of the back arrow on the left. */
    public void leftText(String text) {
        mLeftImage.setVisibility(GONE);
        mLeftText.setVisibility(VISIBLE);
        mLeftText.setText(text);
    }

    public void setLeftImageResource(int resId) {
        mLeftText.setVisibility(GONE);
        mLeftImage.setVisibility(VISIBLE);
        mLeftImage.setImageResource(resId);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        mLeftLayout.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        mRightText.setVisibility(VISIBLE);
        mRightText.setText(text);
    }

    public void setRightTextVisibility(int visibility) {
        mRightText.setVisibility(visibility);
    }

    public void setRightTextClickListener(OnClickListener listener) {
        mRightText.setOnClickListener(listener);
    }

    /** An icon shown just before the right text. */
    public void setRightTextleftImage(int resId) {
        mRightTextLeftImage.setVisibility(VISIBLE);
        mRightTextLeftImage.setImageResource(resId);
    }

    public void setRightTextleftImageClickListener(OnClickListener listener) {
        mRightTextLeftImage.setOnClickListener(listener);
    }

    public void setRightImageResource(int resId) {
        mRightImage.setVisibility(VISIBLE);
        mRightImage.setImageResource(resId);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        mRightLayout.setOnClickListener(listener);
    }
}
