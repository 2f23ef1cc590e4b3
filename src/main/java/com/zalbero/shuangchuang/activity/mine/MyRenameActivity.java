/*
 * Edits one text value passed in through the "title" and "content" intent extras and hands it back
 * to the calling screen. initView reads both extras, shows the title and pre-fills the box with
 * the cursor at the end. When the title is "姓名" (name), the box is limited to 5 characters. The
 * save button hides the keyboard first, and only for that title does it return the text and close.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class MyRenameActivity extends BaseActivity {
    private EaseTitleBar titleBar;
    private EditText et_content;//内容
    /**
     * Becomes 5 in the name case below, where it is used as the LengthFilter size.
     */
    private int length = 10;//输入框的字符数
    private InputMethodManager imm; // 输入法管理器
    private String title;
    private String content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_rename);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        et_content = (EditText) findViewById(R.id.activity_rename_case_editText);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        /*
        * 拿到上个页面传过来的信息
        * */
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        titleBar.setTitle(title == null ? "" : title);
        // leftBack is given this activity, so the title bar's back control can close it.
        titleBar.leftBack(this);
        titleBar.setRightText("保存");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentFocus() returns null when no view holds focus, so the keyboard is
                // hidden only when there is a focused window token to pass.
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏键盘
                }

                // Whitespace-only input counts as empty because of the trim, but the value saved
                // below is untrimmed, so " Li " is returned with its spaces.
                if ("".equals(et_content.getText().toString().trim())) {
                    if ("姓名".equals(title))
                        showToast("姓名不能为空！");
                } else {
                    // For any other title, tapping save only hides the keyboard; nothing is
                    // returned and the screen stays open.
                    if ("姓名".equals(title)) {
                        Intent intent = new Intent();
                        intent.putExtra("content", et_content.getText().toString());
                        // The caller gets result code 10000 with the edited text under "content"
                        // in onActivityResult.
                        setResult(10000,intent);
                        finish();
                    }
                }
            }
        });
        et_content.setText(content==null?"":content);
        et_content.setSelection(et_content.length());//设置光标的位置

        // The filter is installed after setText, so it limits new typing; the pre-filled text is
        // not cut back to 5 characters.
        if ("姓名".equals(title)) {
            length = 5;
            et_content.setInputType(InputType.TYPE_CLASS_TEXT);
            et_content.setHint("请输入姓名");
            et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
