package com.zalbero.shuangchuang.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.ShowImagesBean;
import com.zalbero.shuangchuang.base.BaseContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's confirm dialogs (a message, optionally a title, and one or two buttons; ok() answers
 * the first button, no() the second), the new-version prompt, and the help dialog that pages
 * through help images.
 */
public class DialogUtil {

    public interface MyCustomDialogListener {
        void ok();

        void no();
    }

    public interface MyCustomDialogListener4 {
        void ok();

        void no();
    }

    public interface ShowposterListener {
        void onDissMissClick();
    }

    /** Help pages: one ImageView per help image, filled by setHelperData. */
    private static final List<ImageView> sHelperViews = new ArrayList<>();
    /** The pager adapter of the help dialog on screen, if any, told when the pages change. */
    private static PagerAdapter sHelperAdapter;

    public static void showCustomDialog(Context context, String msg, String okText, String noText,
                                        final MyCustomDialogListener listener) {
        showTitleCustomDialog(context, null, msg, okText, noText, listener);
    }

    /** A null noText leaves a single button. */
    public static void showTitleCustomDialog(Context context, String title, String msg, String okText,
                                             String noText, final MyCustomDialogListener listener) {
        final Dialog dialog = confirmDialog(context, title, msg, okText, noText);
        dialog.findViewById(R.id.dialog_custom_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.ok();
            }
        });
        dialog.findViewById(R.id.dialog_custom_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.no();
            }
        });
        dialog.show();
    }

    /**
     * The update prompt. cancelable says whether the user may close it without choosing (back key
     * or a touch outside); closing it that way counts as no().
     */
    public static void newVersionDialog(Context context, String msg, boolean cancelable,
                                        final MyCustomDialogListener4 listener) {
        final Dialog dialog = confirmDialog(context, null, msg, "立即更新", cancelable ? "以后再说" : "退出");
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.no();
            }
        });
        dialog.findViewById(R.id.dialog_custom_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.ok();
            }
        });
        dialog.findViewById(R.id.dialog_custom_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.no();
            }
        });
        dialog.show();
    }

    /**
     * Gives the help dialog its pages: each bean's image is loaded into the ImageView at the same
     * index. A help dialog already on screen shows the new pages at once.
     */
    public static void setHelperData(List<ImageView> views, List<ShowImagesBean> beans) {
        sHelperViews.clear();
        for (int i = 0; i < views.size() && i < beans.size(); i++) {
            ImageView view = views.get(i);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(view.getContext()).load(BaseContent.getCompleteImageUrl(beans.get(i).getImage())).into(view);
            sHelperViews.add(view);
        }
        if (sHelperAdapter != null) {
            sHelperAdapter.notifyDataSetChanged();
        }
    }

    /** Shows the help pages (swipe through them); the listener hears the dialog close. */
    public static void showHelperDialog(Context context, final ShowposterListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_helper);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return sHelperViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = sHelperViews.get(position);
                // A page may still sit in the pager of an earlier help dialog.
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        ((ViewPager) dialog.findViewById(R.id.dialog_helper_pager)).setAdapter(adapter);
        sHelperAdapter = adapter;
        dialog.findViewById(R.id.dialog_helper_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (sHelperAdapter == adapter) {
                    sHelperAdapter = null;
                }
                listener.onDissMissClick();
            }
        });
        dialog.show();
    }

    /** A dialog with the dialog_custom layout filled in; the buttons still need listeners. */
    private static Dialog confirmDialog(Context context, String title, String msg, String okText, String noText) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_custom_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        ((TextView) dialog.findViewById(R.id.dialog_custom_message)).setText(msg);
        ((TextView) dialog.findViewById(R.id.dialog_custom_ok)).setText(okText);
        if (noText == null) {
            dialog.findViewById(R.id.dialog_custom_no).setVisibility(View.GONE);
            dialog.findViewById(R.id.dialog_custom_divider).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_custom_no)).setText(noText);
        }
        return dialog;
    }
}
