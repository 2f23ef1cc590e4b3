/*
 * The caller sets the callback and the draft and hint, then shows the dialog. onCreateView loads
 * the draft and hint into the box and puts the cursor at the end. onStart docks the window full
 * width at the bottom with the keyboard up. Send trims the text, rejects an empty entry, passes
 * the text to sendComment and dismisses. onDismiss then returns whatever is in the box through
 * setCommentText. mDraft and mHint live on the instance, so a reused dialog opens with the last
 * draft.
 */
package com.zalbero.shuangchuang.activity.circle.fragment.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.zalbero.shuangchuang.R;

/**
 * Bottom input box for a comment or a reply. setText gives the kept draft and the hint before
 * show(); the draft is handed back through setCommentText when the box closes, and the text is
 * sent through sendComment.
 */
public class CommentDialogFragment extends DialogFragment {

    public interface DialogFragmentDataCallback {
        void setCommentText(String text);

        void sendComment(String text);
    }

    private DialogFragmentDataCallback mCallback;
    private String mDraft = "";
    private String mHint = "";
    private EditText mEditText;

    public void setDataCallback(DialogFragmentDataCallback callback) {
        mCallback = callback;
    }

    public void setText(String draft, String hint) {
        // Null becomes "", so the EditText is never given null text or a null hint.
        mDraft = draft == null ? "" : draft;
        mHint = hint == null ? "" : hint;
        // If the view already exists, the box is updated at once; otherwise the values wait for
        // onCreateView.
        if (mEditText != null) {
            mEditText.setText(mDraft);
            mEditText.setHint(mHint);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_comment_input, container, false);
        mEditText = (EditText) view.findViewById(R.id.dialog_comment_et);
        mEditText.setText(mDraft);
        mEditText.setHint(mHint);
        // The cursor goes after the draft, so typing continues where the user stopped.
        mEditText.setSelection(mEditText.getText().length());
        mEditText.requestFocus();
        view.findViewById(R.id.dialog_comment_btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only trimmed text is sent: "  hi " sends "hi". Whitespace-only input counts as
                // empty, shows the toast, and leaves the dialog open.
                String text = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mCallback != null) {
                    mCallback.sendComment(text);
                }
                // dismiss() leads to onDismiss, so sendComment runs first and setCommentText
                // follows with the text still in the box.
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // The window is styled in onStart, after the dialog exists. The transparent background
        // lets the layout's own background show at the screen's bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Asks for the soft keyboard to show as soon as the window appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The draft goes back to the caller, which clears it once a send succeeds.
        if (mCallback != null && mEditText != null) {
            // The untrimmed text is kept so the draft comes back exactly as typed. The null check
            // covers a dismiss before the view was created.
            mDraft = mEditText.getText().toString();
            mCallback.setCommentText(mDraft);
        }
        super.onDismiss(dialog);
    }
}
