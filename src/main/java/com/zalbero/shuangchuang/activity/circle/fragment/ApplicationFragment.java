/*
 * Shows a paged pull-to-refresh list of activities, filtered by a status chosen from the flag
 * given to getInstance. onResume marks the view ready, and lazyLoad, when the page is visible,
 * resets to page 1 and posts a request. Pulling down repeats that reset; pulling up asks for the
 * next page. Each JSON reply is appended to actlist, which is handed whole to the adapter, while
 * VaryViewHelper switches between data, empty and error views. Tapping a row opens
 * ActivityManagerActivity for that activity.
 */
package com.zalbero.shuangchuang.activity.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.ActivityManagerActivity;
import com.zalbero.shuangchuang.activity.circle.adapter.MyActivityListAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.MyActivityListBean;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.SGQ_RequestParams;
import com.zalbero.shuangchuang.utils.AsyncHttpUtil;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.http.ExceptionType;
import com.zalbero.shuangchuang.utils.http.IUpdateUI;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, MyActivityListAdapter.OnitemClick{


    @Bind(R.id.mycativity_list_recycler)
    RecyclerView recyclerView;
    @Bind(R.id.allYingxiao_refreshList_scroll)
    PullToRefreshScrollView scrllView;
    /**
     * A value of 0 selects status "1" in lazyLoad; any other value selects status "2".
     */
    public int flag;


    private boolean isPrepared;
    private MyActivityListAdapter adapter;
    private VaryViewHelper helper;

    /**
     * The page sent with each request. It starts at 1 and is put back by one when a later page
     * comes back empty.
     */
    private int pageNo=1;
    private int createActCode = 18;

    /**
     * Holds all rows loaded so far across pages; the adapter is given this same list after each
     * append.
     */
    private List<MyActivityListBean> actlist;
    private String status="";



    //创建带flag参数的实例
    public static ApplicationFragment getInstance(int flag) {
        // The flag travels in the arguments Bundle so it survives the system recreating the
        // fragment, which a constructor argument would not.
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        ApplicationFragment fragment = new ApplicationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.application_fragment,null);
        ButterKnife.bind(this,view);
        intitView();
        return view;
    }


    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        //读取getInstance传入的flag
        Bundle bundle = getArguments();
        // Without arguments, flag stays 0, which later picks status "1".
        if (bundle != null) {
            flag = bundle.getInt("flag");
        }
    }

    private void intitView() {
        helper = new VaryViewHelper(scrllView);
        actlist = new ArrayList<>();
        // BOTH enables pull-down and pull-up, each routed to the matching OnRefreshListener2
        // method set on the next lines.
        scrllView.setMode(PullToRefreshBase.Mode.BOTH);
        initRefresh(scrllView);
        scrllView.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new MyActivityListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnitemClick(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting isPrepared here means the first load waits until the view exists; every later
        // resume while visible reloads page 1 as well.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        //只有在页面已准备好且可见时才去请求数据
        if (!isPrepared || !isVisible) {
            return;
        }
        // Both branches reset paging the same way; only status differs.
        if (this.flag==0){
            pageNo=1;
            actlist.clear();
            status="1";
            loadData(-2, false);
        }else{
            pageNo=1;
            actlist.clear();
            status="2";
            loadData(-2, false);
        }



    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageNo = 1;
        actlist.clear();
        loadData(-2, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // 页数加1
        pageNo++;
        // pageNo has just been raised by one; if that page comes back empty, updata lowers it
        // again so the next pull-up asks for it once more.
        loadData(-2, false);
    }
    private void loadData(int flag, boolean showProgress) {
        // The parameter hides the flag field. Only -1 shows the loading view, and every call here
        // passes -2.
        if (flag == -1) {
            helper.showLoadingView();
        }
        new AsyncHttpUtil<String>(getActivity(), String.class, new IUpdateUI<String>() {

            @Override
            public void updata(String data) {
                helper.showDataView();
                // scrllView is nulled by ButterKnife.unbind in onDestroyView, and a reply can
                // arrive after that.
                if (scrllView != null) {
                    scrllView.onRefreshComplete();
                }
                try {
                    JSONObject object = new JSONObject(data);
                    // errno "0" marks success; any other value shows the server's errmsg and keeps
                    // the current rows.
                    if ("0".equals(object.getString("errno"))) {
                        List list = FastJsonUtils.getObjectsList(object.getString("rst"), MyActivityListBean.class);
                        if (list != null) {
                            // Example: pages 1 and 2 are loaded, a pull-up sets pageNo to 3, and
                            // rst comes back as an empty array, so a toast appears and pageNo
                            // returns to 2. An empty first page shows the empty view instead.
                            if (list.size() == 0 && actlist != null && actlist.size() == 0) {
                                helper.showEmptyView();
                            } else if (list.size() == 0 && actlist != null && actlist.size() > 0) {
                                showToast("没有更多活动了");
                                pageNo--;
                            }
                            actlist.addAll(list);
                            adapter.setList(actlist);
                        } else {
                            helper.showEmptyView();
                        }
                    } else {
                        showToast(object.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The retry keeps the current pageNo and status, so it requests the page that
                    // failed again.
                    helper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData(-2, false);
                        }
                    });
                }
            }

            @Override
            public void sendFail(ExceptionType type) {
                if (scrllView != null) {
                    scrllView.onRefreshComplete();
                }
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(-2, false);
                    }
                });

            }

            @Override
            public void finish() {
            }
        }).post("https://api.example/api.php?m=activity.getList&v=1.2", SGQ_RequestParams.getMyActivitiesList(pageNo+"",status), showProgress);

    }



    @Override
    public void itemClick(int position) {
        // Positions past the end of actlist are ignored instead of throwing.
        if(position< actlist.size()) {
            Intent intent = new Intent(getActivity(), ActivityManagerActivity.class);
            intent.putExtra("activityid", actlist.get(position).getActivityid());
            intent.putExtra("uuid", actlist.get(position).getUuid());
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; a new view is bound again on the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
