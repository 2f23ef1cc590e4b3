/*
 * Shows a chooser with publish options and a close button, and forwards the caller's context to
 * whichever editor is picked. initView wires every option to onClick and hides the book option
 * unless the caller passed "7" as "classsid". onClick starts ReleaseDynamicActivity,
 * PublishBookActivity or ProductEditActivity, copying the same four string extras from its own
 * launching intent into each, or finishes on close. Starting an editor does not finish the
 * chooser, so it stays in the back stack beneath it.
 */
package com.zalbero.shuangchuang.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.ProductEditActivity;
import com.zalbero.shuangchuang.activity.circle.activity.ReleaseDynamicActivity;
import com.zalbero.shuangchuang.base.BaseActivity;

public class CirclePublishSelectActivity extends BaseActivity {

    private TextView tvBook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_circle_publish);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initView() {
        findViewById(R.id.tv_publish_dynamic).setOnClickListener(this);
        tvBook = (TextView) findViewById(R.id.tv_publish_book);
        tvBook.setOnClickListener(this);
        findViewById(R.id.tv_publish_service).setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);

        String type = getIntent().getStringExtra("type");
        String classsid = getIntent().getStringExtra("classsid");
        // TextUtils.equals treats a null against "7" as unequal, so a missing "classsid" extra
        // hides the book option; only the exact string "7" shows it.
        if(TextUtils.equals(classsid, "7")){
            tvBook.setVisibility(View.VISIBLE);
        }else{
            tvBook.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_publish_dynamic:
                Intent intent = new Intent(CirclePublishSelectActivity.this, ReleaseDynamicActivity.class);
                // The editor receives "classname", "teamid", "utid" and "pushtype" as given; a
                // missing extra is passed on as null.
                intent.putExtra("classname", getIntent().getStringExtra("classname"));
                intent.putExtra("teamid", getIntent().getStringExtra("teamid"));
                intent.putExtra("utid", getIntent().getStringExtra("utid"));
                intent.putExtra("pushtype", getIntent().getStringExtra("pushtype"));
                startActivity(intent);
                break;
            // Reachable only when initView made the book option visible, since a GONE view takes
            // no clicks; it forwards the same four extras as the dynamic branch.
            case R.id.tv_publish_book:
                Intent intent1 = new Intent(CirclePublishSelectActivity.this, PublishBookActivity.class);
                intent1.putExtra("classname", getIntent().getStringExtra("classname"));
                intent1.putExtra("teamid", getIntent().getStringExtra("teamid"));
                intent1.putExtra("utid", getIntent().getStringExtra("utid"));
                intent1.putExtra("pushtype", getIntent().getStringExtra("pushtype"));
                startActivity(intent1);
                break;
            // Starts the product editor with the same four extras; this method never changes this
            // option's visibility.
            case R.id.tv_publish_service:
                Intent intent2 = new Intent(CirclePublishSelectActivity.this, ProductEditActivity.class);
                intent2.putExtra("classname", getIntent().getStringExtra("classname"));
                intent2.putExtra("teamid", getIntent().getStringExtra("teamid"));
                intent2.putExtra("utid", getIntent().getStringExtra("utid"));
                intent2.putExtra("pushtype", getIntent().getStringExtra("pushtype"));
                startActivity(intent2);
                break;
            // Closing finishes only this chooser; editors it started earlier are separate
            // activities and stay open.
            case R.id.img_close:

                finish();
                break;

            default:

                break;
        }
    }
}
