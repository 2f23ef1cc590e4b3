package com.zalbero.shuangchuang.activity.circle.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalbero.shuangchuang.event.AnswerEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Writes an answer to a circle question: text and pictures, posted to m=circle.answer. The
 * question comes as "questionid" (with "teamid", "utid") or as the "dynamicid" of a question
 * dynamic. Success posts AnswerEvent("2", questionid) and returns RESULT_OK.
 */
public class AnswerActivity extends ReleaseDynamicActivity {

    private String questionid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        questionid = getIntent().getStringExtra("questionid");
        if (TextUtils.isEmpty(questionid)) {
            questionid = getIntent().getStringExtra("dynamicid");
        }
        // Here dynamicid names the question, not a dynamic to edit.
        getIntent().removeExtra("dynamicid");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String screenTitle(boolean edit) {
        return "写回答";
    }

    @Override
    protected String contentHint() {
        return "写下你的回答...";
    }

    @Override
    protected boolean hasAudience() {
        return false;
    }

    @Override
    protected boolean canPickCircle() {
        return false;
    }

    @Override
    protected String publishUrl() {
        return "https://api.example/api.php?m=circle.answer";
    }

    @Override
    protected void putParams(Map<String, String> params) {
        params.put("questionid", questionid);
        params.put("circleid", teamid);
        params.put("utid", utid);
    }

    @Override
    protected void onPublished() {
        EventBus.getDefault().post(new AnswerEvent("2", questionid));
        setResult(RESULT_OK);
        finish();
    }
}
