/*
 * Shows a paged list of circle questions for one team. The list is loaded from the questionList
 * endpoint into a QuizAdapter, and VaryViewHelper2 switches it between loading, data, empty and
 * error states. OnActCreate reads the team arguments, builds the list and loads page 1. After
 * that, the host CircleActivity drives refresh and load-more through setData and is told through
 * onScrollFinish when each request ends. One page counter serves every load: it grows on load-more
 * and is rolled back when a page comes back empty, while EventBus events reload the list after an
 * answer or drop a deleted question.
 */
package com.zalbero.shuangchuang.activity.circle.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.AnswerActivity;
import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.activity.circle.activity.QuizDetailsActivity;
import com.zalbero.shuangchuang.activity.circle.adapter.QuizAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.QuizBean;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.event.AnswerEvent;
import com.zalbero.shuangchuang.event.DeleteQuestionEvent;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizFragment extends BaseFragment {


    @Bind(R.id.fragment_quiz_rv)
    RecyclerView mRecyclerView;
    private QuizAdapter adapter;
    /**
     * Copied from the arguments in OnActCreate and passed to the list request and to the
     * activities opened from a row.
     */
    private String teamid;
    private String utid;
    private String role;
    private String isComment;

    private VaryViewHelper2 helper;

    /**
     * The next page to request, starting at 1; it reaches 0 only for a moment, when the first page
     * comes back empty.
     */
    private int page = 1;
    /**
     * Only setData sets this, and nothing here resets it, so once the host has refreshed, every
     * later response or error also calls CircleActivity.onScrollFinish.
     */
    private boolean refreshByActivity = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz, container,false);
        ButterKnife.bind(this, view);
        // onCreateView can run again for the same fragment instance, and EventBus rejects a second
        // registration of the same subscriber, so this check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // getArguments must not be null; a key that is missing just leaves its field null.
        teamid = getArguments().getString("teamid");
        utid = getArguments().getString("utid");
        role = getArguments().getString("role");
        isComment = getArguments().getString("isComment");

        helper = new VaryViewHelper2(mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 10 dp gap below every question row.
                outRect.bottom = UIUtils.dp2px(10);
            }
        });
        adapter = new QuizAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), QuizDetailsActivity.class);
                intent.putExtra("teamid", teamid);
                intent.putExtra("utid", utid);
                // The question id comes from the tapped row, so the details screen and the
                // statistics call below refer to the same question.
                intent.putExtra("questionid", QuizFragment.this.adapter.getData().get(position).getQuestionid());
                intent.putExtra("role", role);
                intent.putExtra("isComment", isComment);
                startActivity(intent);
                BaseMethod.goStatistics("circleQuestionViewNum", QuizFragment.this.adapter.getItem(position).getQuestionid());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only the solve area of a row opens the answer screen; any other child id
                    // falls through the switch and does nothing.
                    case R.id.item_quiz_ll_solve:
                        Intent intent = new Intent(getActivity(), AnswerActivity.class);
                        intent.putExtra("teamid", teamid);
                        intent.putExtra("utid", utid);
                        intent.putExtra("questionid", QuizFragment.this.adapter.getData().get(position).getQuestionid());
                        startActivity(intent);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        // -1 marks the first load, the only case that shows the full-screen loading view.
        getData(-1);
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Called by the host activity: refresh=true clears the rows and restarts at page 1, and false
     * asks for the next page. For example, after pages 1 and 2 are loaded, setData(false) requests
     * page 3 and appends it. It loads with -2, so the current rows stay visible while the request
     * runs.
     */
    public void setData(boolean refresh) {
        refreshByActivity = true;
        if (refresh) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            page = 1;
        } else {
            page++;
        }
        getData(-2);
    }

    /**
     * Posts the team, user and current page and appends the returned questions to the adapter.
     * When what is -1 the loading view is shown first; any other value loads without it.
     */
    private void getData(final int what) {
        if (what == -1) {
            helper.showLoadingView();
        }
        OkHttpUtils.post()
                .url("https://api.example/api.php?m=circle.questionList")
                .params(Z_RequestParams.getQuizListParams(teamid, utid, String.valueOf(page)))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error view takes the place of the list, and its retry reloads with
                        // the loading view and the same page value.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(-1);
                            }
                        });
                        if (refreshByActivity) {
                            ((CircleActivity) getActivity()).onScrollFinish();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            LogUtils.e("问答列表的数据", response);
                            // The data view is shown before errno is checked, so an error reply
                            // leaves the rows already loaded in place.
                            helper.showDataView();
                            if (TextUtils.equals("0", object.getString("errno"))) {
                                List<QuizBean> datas = FastJsonUtils.getObjectsList(object.getString("rst"), QuizBean.class);
                                if (datas != null && datas.size() > 0) {
                                    helper.showDataView();
                                    adapter.addData(datas);
                                } else {
                                    // An empty page undoes the increment, so a later load-more
                                    // asks for the same page again. For example, an empty page 3
                                    // leaves page at 2 and shows the no-more toast, while an empty
                                    // page 1 gives 0, which means there are no questions at all.
                                    page--;
                                    if (page == 0) {
                                        helper.showEmptyView("暂无问答数据", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Resets the counter from 0 before retrying the
                                                // first page.
                                                page = 1;
                                                getData(-1);
                                            }
                                        });
                                    } else {
                                        showToast("没有更多数据了！");
                                    }
                                }
                            } else {
                                // A non-zero errno shows the server's errmsg and leaves the page
                                // counter unchanged.
                                showToast(object.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after success, an empty page, an errno reply and a parse failure
                        // alike, so the host can stop its refresh or load-more indicator.
                        if (refreshByActivity) {
                            ((CircleActivity) getActivity()).onScrollFinish();
                        }
                    }
                });
    }

    @Subscribe
    public void onMainThread(AnswerEvent event) {
        page = 1;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        getData(-2);
    }

    @Subscribe
    public void onMainThread(DeleteQuestionEvent event) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (TextUtils.equals(event.getQuestionid(), adapter.getData().get(i).getQuestionid())) {
                adapter.remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; the helper is released only if OnActCreate
        // got as far as creating it.
        EventBus.getDefault().unregister(this);
        if (helper != null) {
            helper.releaseVaryView();
        }
    }
}
