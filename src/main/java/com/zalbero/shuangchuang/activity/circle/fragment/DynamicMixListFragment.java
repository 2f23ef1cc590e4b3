/*
 * Shows a paged list of DynamicDetailsBean rows in a RecyclerView and lets the user like, comment
 * on, share, pin, edit and delete them. OnActCreate reads the filter arguments and starts the
 * first request. getData posts the current page number and appends the rows it gets back. setData,
 * a successful pin request, a matching EventBus DynamicEvent and a changed pin state returned from
 * the details screen each clear the list and reload from page 1. Each row action posts its own
 * request and, on success, edits that adapter row in place; results from the details screen come
 * back through onActivityResult under request code 1002.
 */
package com.zalbero.shuangchuang.activity.circle.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.activity.circle.activity.CirclePraiseActivity;
import com.zalbero.shuangchuang.activity.circle.activity.DynamicDetailsActivity;
import com.zalbero.shuangchuang.activity.circle.activity.ReleaseDynamicActivity;
import com.zalbero.shuangchuang.activity.circle.adapter.MixDynamicAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.CommentUsersBean;
import com.zalbero.shuangchuang.activity.circle.bean.DynamicDetailsBean;
import com.zalbero.shuangchuang.activity.circle.bean.FavsUsersBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.event.DynamicEvent;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.utils.popup.PopupUtils;
import com.zalbero.shuangchuang.view.BaseSelectPopupWindow;
import com.zalbero.shuangchuang.view.SharePopupWindow;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.like.LikeButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This instance is handed both to the adapter, which reports like and text taps, and to the share
 * popup, which reports share outcomes through the Platform callbacks at the bottom.
 */
public class DynamicMixListFragment extends BaseFragment implements MixDynamicAdapter.onDynamicClickListener, PlatformActionListener {
    @Bind(R.id.my_dynamic_recyclerview)
    RecyclerView mRecyclerView;
    private MixDynamicAdapter adapter;
    private Intent intent;
    private String teamid;
    private String utid;
    /**
     * One-based page number sent with each list request. setData(false) increments it, and the
     * reloads reset it to 1. A failed or empty load-more steps it back, so a page-3 request that
     * returns nothing leaves it at 2 again.
     */
    private int page = 1;
    /**
     * Set by setData and never cleared. From then on, every finished list request calls
     * onScrollFinish on the host, which must then be a CircleActivity or the cast throws.
     */
    private boolean refreshByActivity = false;
    /**
     * The istop value of the row last opened in the details screen; onActivityResult compares the
     * returned pin state with it to decide whether to reload.
     */
    String is_top;
    /**
     * Filter sent with each list request. An empty value or "0" also makes this fragment reload on
     * every DynamicEvent rather than only on events with the same classid.
     */
    private String classid;
    private VaryViewHelper2 helper;
    /**
     * Only "1" offers the pin or unpin entry in the more menu; the value is also copied to the
     * adapter after each page and forwarded to the details screen.
     */
    private String role;
    private PopupWindow morePopupWindow;
    BaseSelectPopupWindow commentWindow;
    EditText et_comment;
    RelativeLayout pop_dynamic_comment;
    /**
     * Only "1" lets the comment icon open the comment popup; the value is also forwarded to the
     * details screen by onTextClick.
     */
    private String isComment;
    private SharePopupWindow sharePopupWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // container.
        View view = inflater.inflate(R.layout.activity_my_dynamic, null);
        ButterKnife.bind(this, view);
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // getArguments must be non-null here. A missing key just leaves its field null, which the
        // later TextUtils.equals checks treat as not "1".
        classid = getArguments().getString("classid");
        teamid = getArguments().getString("teamid");
        utid = getArguments().getString("utid");
        role = getArguments().getString("role");
        isComment = getArguments().getString("isComment");

        // helper swaps the RecyclerView between loading, empty, error and data views. It must
        // exist before getData(-1) runs, because that call shows the loading view first.
        helper = new VaryViewHelper2(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Disabling nested scrolling stops the list from dispatching nested scroll events to a
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new MixDynamicAdapter();
        adapter.setOnDynamicClickListener(this);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on a row's child views are routed by view id, and position indexes the
                // adapter's data.
                switch (view.getId()) {
                    case R.id.item_dynamic_iv_more:
                        isMore(position);
                        break;
                    case R.id.item_dynamic_iv_comment:
                        // Commenting needs isComment to be "1"; any other value, null included,
                        // only shows a no-permission toast.
                        if (TextUtils.equals(isComment, "1")) {
                            dynamicComment(position);
                        } else {
                            showToast("暂无评论权限！");
                        }
                        break;
                    case R.id.item_dynamic_iv_share:
                        // Sharing needs a share object with a non-empty URL. An empty image falls
                        // back to a fixed default, and the chosen image passes through
                        // BaseContent.getCompleteImageUrl before reaching the popup.
                        if (((DynamicDetailsBean) adapter.getItem(position)).getShare() != null && !TextUtils.isEmpty(((DynamicDetailsBean) adapter.getItem(position)).getShare().getShareUrl())) {
                            String shareImg = TextUtils.isEmpty(((DynamicDetailsBean) adapter.getItem(position)).getShare().getShareImg()) ? "https://static.example/images/logo.png" : ((DynamicDetailsBean) adapter.getItem(position)).getShare().getShareImg();
                            String shareTitle = ((DynamicDetailsBean) adapter.getItem(position)).getShare().getShareTit();
                            String shareUrl = ((DynamicDetailsBean) adapter.getItem(position)).getShare().getShareUrl();
                            String shareDesc = ((DynamicDetailsBean) adapter.getItem(position)).getShare().getShareDesc();

                            sharePopupWindow.setShareData(shareUrl, shareTitle, shareDesc, BaseContent.getCompleteImageUrl(shareImg));
                            sharePopupWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            PopupUtils.popBackgroundTransparent(getActivity(), sharePopupWindow);
                        } else {
                            showToast("该动态暂不支持分享，试试其它的吧~");
                        }
                        break;
                    case R.id.item_dynamic_ll_praise:
                        // Opens the likers screen with only this row's dynamicid.
                        intent = new Intent(getActivity(), CirclePraiseActivity.class);
                        intent.putExtra("dynamicid", ((DynamicDetailsBean) adapter.getItem(position)).getDynamicid());
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saves the row's istop before opening details, so a different pin state in the
                // result triggers a full reload. onTextClick uses the same request code 1002 for
                // the same result handling.
                is_top = DynamicMixListFragment.this.adapter.getItem(position).getIstop();
                intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", DynamicMixListFragment.this.adapter.getItem(position).getDynamicid());
                intent.putExtra("utid", utid);
                intent.putExtra("teamid", teamid);
                startActivityForResult(intent, 1002);
                // Records a detail view for this dynamicid after the details screen is started.
                BaseMethod.goStatistics("dynamicDetailViewNum", ((DynamicDetailsBean) adapter.getItem(position)).getDynamicid());
            }
        });
        // -1 shows the loading view for this first load; every other reload passes -2, which keeps
        // the current view.
        getData(-1);
        // The share popup receives this fragment as its listener, so share results arrive in
        // onComplete, onError and onCancel.
        sharePopupWindow = new SharePopupWindow(getActivity(), this);
    }

    /**
     * 更多操作（置顶、编辑、删除）
     *
     * @param position
     */
    private void isMore(final int position) {
        // The first label is set only for role "1": the pin text when istop is "0", the unpin text
        // otherwise. Other roles get an empty label.
        morePopupWindow = PopupUtils.getOpratingPopupWindow(getActivity(),
                (TextUtils.equals(role, "1") ? (TextUtils.equals(adapter.getItem(position).getIstop(), "0") ? "置顶" : "取消置顶") : ""),
                "编辑", "删除", new PopupUtils.OpratingPopupLisenter() {
                    @Override
                    public void onClickFirst() {
                        // Requests the opposite pin state: istop "0" sends "1", and any other
                        // value sends "0". The list reloads from page 1 only if the server
                        // accepts.
                        setDataStick(position, DynamicMixListFragment.this.adapter.getItem(position).getIstop().equals("0") ? "1" : "0", DynamicMixListFragment.this.adapter.getItem(position).getDynamicid());
                    }

                    @Override
                    public void onClickSecond() {
                        intent = new Intent(getActivity(), ReleaseDynamicActivity.class);
                        intent.putExtra("teamid", teamid);
                        intent.putExtra("utid", utid);
                        intent.putExtra("dynamicid", DynamicMixListFragment.this.adapter.getItem(position).getDynamicid());
                        intent.putExtra("memberid", DynamicMixListFragment.this.adapter.getItem(position).getMemberid());
                        // The whole row bean goes to the edit screen, so the cast to Serializable
                        // throws if DynamicDetailsBean does not implement it.
                        intent.putExtra("bean", (Serializable) DynamicMixListFragment.this.adapter.getItem(position));
                        startActivity(intent);
                    }

                    @Override
                    public void onClickThird() {
                        delete(position);
                    }
                });

        morePopupWindow.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 0);
        PopupUtils.popBackgroundTransparent(getActivity(), morePopupWindow);
    }

    private void delete(final int position) {
        // Closes the more menu before the confirmation dialog opens. Cancelling the dialog does
        // nothing.
        morePopupWindow.dismiss();
        DialogUtil.showCustomDialog(getActivity(), "是否要删除该条动态", "确定", "取消", new DialogUtil.MyCustomDialogListener() {
            @Override
            public void ok() {
                // position is the index captured when the menu opened; the delete request and the
                // later row removal both use it.
                setDataDelete(position);
            }

            @Override
            public void no() {

            }
        });
    }

    /**
     * 动态评论
     *
     * @param position
     */
    private void dynamicComment(final int position) {
        // A new popup is built on every tap, and the et_comment and pop_dynamic_comment fields are
        // rebound to it; setDataComment later reads et_comment.
        commentWindow = new BaseSelectPopupWindow(getActivity(), R.layout.popup_dynamic_comment);
        commentWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        commentWindow.setFocusable(true);
        commentWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentWindow.setShowTitle(false);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current visibility rather than forcing it open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        pop_dynamic_comment = (RelativeLayout) commentWindow.getContentView().findViewById(R.id.pop_dynamic_comment);
        et_comment = (EditText) commentWindow.getContentView().findViewById(R.id.pop_dynamic_et_comment);
        TextView iv_cancel = (TextView) commentWindow.getContentView().findViewById(R.id.pop_dynamic_tv_comment_cancel);
        // Single-line text input with a Send action, so the keyboard raises the IME_ACTION_SEND
        // handled below.
        et_comment.setInputType(InputType.TYPE_CLASS_TEXT);
        et_comment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send or Enter is always consumed. Trimmed text is posted, as iv_cancel does.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    iv_cancel.performClick();
                    return true;
                }
                return false;
            }
        });
        // This click posts the comment. The trimmed text only decides whether to post, so
        // whitespace-only input does nothing; setDataComment sends the field's text as typed,
        // together with the row's ids and comment count.
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                    setDataComment(position, DynamicMixListFragment.this.adapter.getItem(position).getDynamicid(),
                            DynamicMixListFragment.this.adapter.getItem(position).getCircleid(),
                            DynamicMixListFragment.this.adapter.getItem(position).getUtid(),
                            DynamicMixListFragment.this.adapter.getItem(position).getUuid(),
                            DynamicMixListFragment.this.adapter.getItem(position).getMemberid(),
                            DynamicMixListFragment.this.adapter.getItem(position).getCommentNum());
                }
            }
        });
        // Tapping the popup's outer layout closes it without posting anything.
        pop_dynamic_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentWindow.dismiss();
            }
        });
        commentWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Override
    public void onPriseClick(final int position, final boolean isPraised, final BaseViewHolder helper) {
        // isPraised only selects the value sent. The success branch toggles the stored isFav
        // instead, and an error puts the LikeButton back to the stored state.
        OkHttpUtils.post().url("https://api.example/api.php?m=dynamic.favour")
                .tag(this)
                .params(Z_RequestParams.getDynamicPraiseParams(adapter.getItem(position).getDynamicid(),
                        adapter.getItem(position).getUuid(), isPraised ? "1" : "0",
                        adapter.getItem(position).getMemberid(), adapter.getItem(position).getCircleid(), adapter.getItem(position).getUtid()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ((LikeButton) helper.getView(R.id.item_dynamic_iv_praise)).setLiked(TextUtils.equals(DynamicMixListFragment.this.adapter.getItem(position).getIsFav(), "1"));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("0".equals(object.getString("errno"))) {
                                // Example: liking a row with isFav "0" and favourNum "4" gives "1"
                                // and "5" and appends the user's real name to the likers.
                                // favourNum must hold a decimal integer, because parseInt throws
                                // on anything else.
                                DynamicMixListFragment.this.adapter.getItem(position).setIsFav(TextUtils.equals(DynamicMixListFragment.this.adapter.getItem(position).getIsFav(), "0") ? "1" : "0");
                                if (TextUtils.equals(DynamicMixListFragment.this.adapter.getItem(position).getIsFav(), "1")) {
                                    DynamicMixListFragment.this.adapter.getItem(position).setFavourNum((Integer.parseInt(DynamicMixListFragment.this.adapter.getItem(position).getFavourNum()) + 1) + "");
                                    FavsUsersBean bean = new FavsUsersBean();
                                    bean.setNickname(MyApplication.getInstance().getBaseSharePreference().readRealname());
                                    if (DynamicMixListFragment.this.adapter.getItem(position).getFavsUsers() == null) {
                                        DynamicMixListFragment.this.adapter.getItem(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                                    }
                                    DynamicMixListFragment.this.adapter.getItem(position).getFavsUsers().add(bean);
                                } else {
                                    DynamicMixListFragment.this.adapter.getItem(position).setFavourNum((Integer.parseInt(DynamicMixListFragment.this.adapter.getItem(position).getFavourNum()) - 1) + "");
                                    // On unlike, the entry carrying the current user's real name
                                    // is removed from the likers list.
                                    List<FavsUsersBean> favsUsers = DynamicMixListFragment.this.adapter.getItem(position).getFavsUsers();
                                    // Scans from the end and removes only the last entry carrying
                                    // that name, so duplicate entries lose just one.
                                    for (int i = favsUsers.size() - 1; i >= 0; i--) {
                                        if (TextUtils.equals(favsUsers.get(i).getNickname(), MyApplication.getInstance().getBaseSharePreference().readRealname())) {
                                            favsUsers.remove(i);
                                            break;
                                        }
                                    }
                                }
                                ((LikeButton) helper.getView(R.id.item_dynamic_iv_praise)).setLiked(TextUtils.equals(DynamicMixListFragment.this.adapter.getItem(position).getIsFav(), "1"));
                                // The praise row shows the first liker's name and the count only
                                // when the count is positive and likers remain; an empty count
                                // string leaves the row as it was.
                                if (!TextUtils.isEmpty(DynamicMixListFragment.this.adapter.getItem(position).getFavourNum())) {
                                    if (Integer.parseInt(DynamicMixListFragment.this.adapter.getItem(position).getFavourNum()) > 0 && DynamicMixListFragment.this.adapter.getItem(position).getFavsUsers().size() > 0) {
                                        helper.setVisible(R.id.item_dynamic_ll_praise, true).setText(R.id.item_dynamic_tv_praisename,
                                                DynamicMixListFragment.this.adapter.getItem(position).getFavsUsers().get(0).getNickname()).setText(R.id.item_dynamic_tv_praise, " 等 " + DynamicMixListFragment.this.adapter.getItem(position).getFavourNum() + "个人觉得");
                                    } else {
                                        helper.setVisible(R.id.item_dynamic_ll_praise, false);
                                    }
                                }
                                // This container depends only on whether any likers remain,
                                // independent of the count.
                                helper.setVisible(R.id.item_dynamic_ll_view, DynamicMixListFragment.this.adapter.getItem(position).getFavsUsers().size() > 0);
                            } else {
                                // A non-zero errno leaves the stored row unchanged and shows the
                                // server's errmsg.
                                showToast(object.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onTextClick(int position) {
        // Works like a row tap, but also forwards memberid, role, isComment and the share object,
        // and leaves out teamid.
        is_top = this.adapter.getItem(position).getIstop();
        intent = new Intent(getActivity(), DynamicDetailsActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("dynamicid", this.adapter.getItem(position).getDynamicid());
        intent.putExtra("memberid", this.adapter.getItem(position).getMemberid());
        intent.putExtra("utid", utid);
        intent.putExtra("role", role);
        intent.putExtra("isComment", isComment);
        intent.putExtra("share", this.adapter.getItem(position).getShare());
        startActivityForResult(intent, 1002);
        BaseMethod.goStatistics("dynamicDetailViewNum", this.adapter.getItem(position).getDynamicid());
    }

    @Override
    public void onPictureClick(int position, int pictureSize) {

    }

    /**
     * 刷新数据
     *
     * @param isRefresh
     */
    public void setData(boolean isRefresh) {
        // true clears the list and restarts at page 1; false asks for the next page. Both use -2,
        // so existing rows stay visible while loading.
        refreshByActivity = true;
        if (isRefresh) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            page = 1;
        } else {
            page++;
        }
        getData(-2);
    }

    private void getData(final int loadMode) {
        // The same retry serves every error path of this request.
        final View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(-1);
            }
        };
        // -1 covers the first load and every retry, and shows the loading view over the list. -2
        // leaves the current view in place.
        if (-1 == loadMode) {
            helper.showLoadingView();
        }
        OkHttpUtils.post().url("https://api.example/api.php?m=circle.dynamicList")
                .tag(this)
                .params(Z_RequestParams.getDynamicListParams(utid, teamid, classid, page))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed load-more steps the page back and keeps the loaded rows.
                        // Otherwise retry reloads the current page with the loading view shown.
                        if (-2 == loadMode && page > 1) {
                            page--;
                        } else {
                            helper.showErrorView(retry);
                        }
                        if (refreshByActivity) {
                            ((CircleActivity) getActivity()).onScrollFinish();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            LogUtils.e("================", response);
                            if ("0".equals(object.getString("errno"))) {
                                // rst holds the row array. Rows are appended, so every reload of
                                // page 1 clears the adapter first.
                                List<DynamicDetailsBean> list = FastJsonUtils.getObjectsList(object.getString("rst"), DynamicDetailsBean.class);
                                if (list != null && list.size() > 0) {
                                    helper.showDataView();
                                    adapter.addData(list);
                                    adapter.role_status = role;
                                } else {
                                    // An empty page steps page back by one. From page 1 it reaches
                                    // 0 and shows the empty view, whose retry sets page to 1
                                    // again. From page 3 it returns to 2 and only toasts that
                                    // there is no more data.
                                    page--;
                                    if (page == 0) {
                                        helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                page = 1;
                                                getData(-1);
                                            }
                                        });
                                    } else {
                                        showToast("没有更多数据了！");
                                    }
                                }
                            } else {
                                // A non-zero errno only shows errmsg, and page stays at the value
                                // that was sent.
                                showToast(object.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An unparseable response shows the error view only for -1 loads; a -2
                            // load keeps its rows and its page.
                            if (-1 == loadMode) {
                                helper.showErrorView(retry);
                            }
                        }
                        // Runs after success and after a parse failure alike, so the host is
                        // notified whatever the outcome.
                        if (refreshByActivity) {
                            ((CircleActivity) getActivity()).onScrollFinish();
                        }
                    }
                });
    }

    /**
     * 删除动态
     */
    private void setDataDelete(final int position) {
        OkHttpUtils.post().url("https://api.example/api.php?m=dynamic.del")
                .tag(this)
                .params(Z_RequestParams.getDynamicDelParams(utid, teamid, adapter.getItem(position).getDynamicid()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("0".equals(object.getString("errno"))) {
                                // Removes the row at the index captured when the menu opened; a
                                // failed request changes nothing.
                                adapter.remove(position);
                            } else {
                                showToast(object.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 动态评论
     */
    private void setDataComment(final int position, String dynamicid, String circleid, String utid, String uuid, String memberid, String commentnum) {
        OkHttpUtils.post().url("https://api.example/api.php?m=circle.dynamicComment")
                .tag(this)
                .params(Z_RequestParams.getDynamicCommentParams(dynamicid, circleid, utid, et_comment.getText().toString(), uuid, memberid, commentnum))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("0".equals(object.getString("errno"))) {
                                // On success the comment is added locally with the user's real
                                // name and the text read again from et_comment, so that field must
                                // still belong to this popup. The row's comment list must already
                                // exist, because it is not created here.
                                CommentUsersBean bean = new CommentUsersBean();
                                bean.setNickname(MyApplication.getInstance().getBaseSharePreference().readRealname());
                                bean.setContent(et_comment.getText().toString());
                                DynamicMixListFragment.this.adapter.getItem(position).getCommentUsers().add(bean);
                                DynamicMixListFragment.this.adapter.notifyDataSetChanged();
                                commentWindow.dismiss();
                            } else {
                                showToast(object.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 动态置顶
     */
    private void setDataStick(final int position, String statckState, String dynamicid) {
        // Sends the requested pin state; a network error is ignored and leaves the list unchanged.
        OkHttpUtils.post().url("https://api.example/api.php?m=dynamic.top")
                .tag(this)
                .params(Z_RequestParams.getDynamicStickParams(dynamicid, teamid, utid, statckState))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("0".equals(object.getString("errno"))) {
                                // Reloads from page 1.
                                page = 1;
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                // -2 reloads without the loading view, so the cleared list stays
                                // on screen until rows arrive.
                                getData(-2);
                            } else {
                                showToast(object.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both detail launches use 1002, and only result code 1003 carries changes. These arrive
        // as the extras position (default 0), Istop, isPraised, returnList and data.
        if (requestCode == 1002 && resultCode == 1003) {
            int position = data.getIntExtra("position", 0);
            String Istop = data.getStringExtra("Istop");
            String isFav = data.getStringExtra("isPraised");
            List<CommentUsersBean> listComments = (List<CommentUsersBean>) data.getSerializableExtra("returnList");
            String isDelete = data.getStringExtra("data");
            if (!TextUtils.isEmpty(String.valueOf(position))) {
                // The data extra equal to "delete" removes the row at position from the adapter.
                if (TextUtils.equals(isDelete, "delete")) {
                    if (!TextUtils.isEmpty(isDelete)) {
                        adapter.getData().remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }
                if (!TextUtils.isEmpty(isFav)) {
                    // isPraised "0" clears the like and lowers the count by one. Any other
                    // non-empty value sets the like, raises the count and appends the user's real
                    // name, matching onPriseClick.
                    adapter.getItem(position).setIsFav(TextUtils.equals(isFav, "0") ? "0" : "1");
                    if (TextUtils.equals(isFav, "1")) {
                        adapter.getItem(position).setFavourNum((Integer.parseInt(adapter.getItem(position).getFavourNum()) + 1) + "");
                        FavsUsersBean bean = new FavsUsersBean();
                        bean.setNickname(MyApplication.getInstance().getBaseSharePreference().readRealname());
                        if (adapter.getData().get(position).getFavsUsers() == null) {
                            adapter.getData().get(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                        }
                        adapter.getData().get(position).getFavsUsers().add(bean);
                    } else {
                        adapter.getItem(position).setFavourNum((Integer.parseInt(adapter.getItem(position).getFavourNum()) - 1) + "");
                        // As in onPriseClick, the current user's entry is removed from the likers.
                        List<FavsUsersBean> favsUsers = adapter.getData().get(position).getFavsUsers();
                        for (int i = favsUsers.size() - 1; i >= 0; i--) {
                            if (TextUtils.equals(favsUsers.get(i).getNickname(), MyApplication.getInstance().getBaseSharePreference().readRealname())) {
                                favsUsers.remove(i);
                                break;
                            }
                        }

                    }
                    adapter.notifyDataSetChanged();
                }
                if (listComments != null && listComments.size() > 0) {
                    // A non-empty returned comment list replaces the row's comments; an empty or
                    // missing list keeps the current ones.
                    adapter.getData().get(position).getCommentUsers().clear();
                    adapter.getData().get(position).getCommentUsers().addAll(listComments);
                    adapter.notifyDataSetChanged();
                }
                // A returned pin state that differs from the is_top saved when the row was opened
                // reloads the whole list from page 1.
                if (!TextUtils.isEmpty(Istop) && !TextUtils.equals(is_top, Istop)) {
                    page = 1;
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    getData(-2);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消注册EventBus
        EventBus.getDefault().unregister(this);
        // helper is still null if OnActCreate never ran, hence the check.
        if (helper != null) helper.releaseVaryView();
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {

        // The platform named in this comparison gets no toast on completion; every other platform
        // gets the success toast.
        if (platform.getDb().getPlatformNname().equals("Wechat")) {

        } else {
            showToast("分享成功");
        }

    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        // A failed share shows a failure toast for every platform.
        showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        showToast("取消分享");
    }

    @Subscribe
    public void mainThread(DynamicEvent dynamicEvent) {
        // Reloads from page 1 when this fragment has no classid, has classid "0", or the event
        // carries the same classid; any other event is ignored.
        if (TextUtils.isEmpty(classid) || TextUtils.equals("0", classid) || TextUtils.equals(dynamicEvent.getClassid(), classid)) {
            page = 1;
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            getData(-2);
        }
    }
}
