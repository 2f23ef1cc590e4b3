/*
 * Reuses MyRenameActivity's editor for a remark name: it passes a title and the current name
 * through its own intent and replaces the save action, so the trimmed text goes back to the
 * caller.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.mine.MyRenameActivity;
import com.zalbero.shuangchuang.view.EaseTitleBar;

/**
 * Edits a member's remark name: MyRenameActivity's editor started with "primary_name"; saving
 * returns the text under "name".
 */
public class NickNameActivity extends MyRenameActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Written into this activity's own intent before super.onCreate, so the extras are already
        // in place when the parent's setup reads the intent.
        getIntent().putExtra("title", "备注名");
        getIntent().putExtra("content", getIntent().getStringExtra("primary_name"));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        final EditText editText = (EditText) findViewById(R.id.activity_rename_case_editText);
        ((EaseTitleBar) findViewById(R.id.title_bar)).setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editText.getText().toString().trim();
                // The text is trimmed first, so whitespace-only input counts as empty and is
                // refused.
                if (name.isEmpty()) {
                    showToast("备注名不能为空！");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("name", name));
                finish();
            }
        });
    }
}
