/*
 * Lists posts of type answer for the stored user, loaded page by page from the dynamic.getList
 * endpoint into a RecyclerView inside a pull-to-refresh scroll view. initView wires the list, its
 * click handlers and the share popup, then loads the first page. Pull-down resets the page counter
 * and clears the adapter, pull-up advances it, and both go through getDynamicData. Row taps open a
 * detail screen, while a row's child views open a profile, a like list, a share popup or a comment
 * popup. Comments and likes are posted to the server and, on success, applied to the row's bean in
 * the adapter and redrawn without reloading the list.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CirclePraiseActivity;
import com.zalbero.shuangchuang.activity.circle.activity.DynamicDetailsActivity;
import com.zalbero.shuangchuang.activity.circle.activity.PersonInfosActivity;
import com.zalbero.shuangchuang.activity.circle.bean.CommentUsersBean;
import com.zalbero.shuangchuang.activity.circle.bean.FavsUsersBean;
import com.zalbero.shuangchuang.adapter.service.ServiceDetailAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.bean.service.ServiceDataBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.popup.PopupUtils;
import com.zalbero.shuangchuang.view.BaseSelectPopupWindow;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.SharePopupWindow;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.like.LikeButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 我的问题
 */
public class MyQuesstionActivity extends BaseActivity implements ServiceDetailAdapter.onDynamicClickListener, PlatformActionListener {
    /**
     * Host of the list; every error, response and parse failure in getDynamicData ends its refresh
     * state if one is running.
     */
    private PullToRefreshScrollView pullCollect;
    private int mPage = 1;// 当前请求的页数
    private RecyclerView recyclerViewCollect;
    /**
     * Holds the loaded rows; every click handler and network callback looks up its bean by adapter
     * position and edits that bean in place.
     */
    private ServiceDetailAdapter mAdapter;
    private SharePopupWindow sharePopupWindow;
    private boolean refreshByActivity = false;
    /**
     * Reused by onItemClick and onTextClick to build the detail-screen launch; each call replaces
     * it.
     */
    private Intent intent;
    /**
     * commentWindow, pop_dynamic_comment and et_comment are rebuilt by each dynamicComment call
     * and read later by setDataComment, so a comment is sent and shown from whichever popup was
     * opened last.
     */
    BaseSelectPopupWindow commentWindow;
    RelativeLayout pop_dynamic_comment;
    EditText et_comment;
    /**
     * Comment gate: the comment button opens the popup only when this equals "1"; it is also
     * forwarded to the detail screen from onTextClick.
     */
    private String isComment;


    private String role;
    /**
     * Switches the pull-to-refresh area between the list, an error view with retry, and an empty
     * view.
     */
    private VaryViewHelper2 helper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_my_quesstion);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar title = (EaseTitleBar) findViewById(R.id.title_bar);
        title.leftBack(this);
        title.setTitle("我的问题");

        pullCollect = (PullToRefreshScrollView) findViewById(R.id.pull_scrollView_my_quesstion);
        helper = new VaryViewHelper2(pullCollect);
        initRefresh(pullCollect);
        // BOTH enables pull-down to reload and pull-up to fetch the next page.
        pullCollect.setMode(PullToRefreshBase.Mode.BOTH);
        pullCollect.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting to page 1 and clearing the adapter first is needed because
                // getDynamicData only appends; without the clear, the first page would be added
                // again below the old rows.
                mPage = 1;
                mAdapter.setNewData(null);
                getDynamicData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The counter is advanced before the request; if that page comes back empty,
                // getDynamicData steps it back.
                mPage++;
                getDynamicData();
            }
        });

        recyclerViewCollect = (RecyclerView) findViewById(R.id.recycler_my_quesstion);
        recyclerViewCollect.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ServiceDetailAdapter();
        // Routes the adapter's like, picture and text callbacks to onPriseClick, onPictureClick
        // and onTextClick here.
        mAdapter.setOnDynamicClickListener(this);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recyclerViewCollect.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_dynamic_cv_portrait: {
                        Intent intent = new Intent(MyQuesstionActivity.this, PersonInfosActivity.class);
                        // The poster's ids go out under the keys memberId2 and uuid2.
                        intent.putExtra("memberId2", mAdapter.getItem(position).getMemberid());
                        intent.putExtra("uuid2", mAdapter.getItem(position).getUuid());
                        startActivity(intent);
                        break;
                    }
                    case R.id.item_dynamic_iv_comment:
                        // TextUtils.equals is false for a null isComment, so an unset value shows
                        // the no-permission toast.
                        if (TextUtils.equals("1",isComment)){
                            dynamicComment(position);
                        }else {
                            showToast("暂无评论权限！");
                        }
                        break;
                    case R.id.item_dynamic_iv_share:
                        // Sharing needs a share object with a non-empty URL; a row without one
                        // only gets a toast.
                        if (mAdapter.getItem(position).getShare() != null && !TextUtils.isEmpty(mAdapter.getItem(position).getShare().getShareUrl())) {
                            // Fallback image used when the row has no share image; either value
                            // goes through BaseContent.getCompleteImageUrl before reaching the
                            // popup.
                            String img = "https://app-assets.example/images/logo.png";
                            if (!TextUtils.isEmpty(mAdapter.getItem(position).getShare().getShareImg())) {
                                img = mAdapter.getItem(position).getShare().getShareImg();
                            }
                            String title = mAdapter.getItem(position).getShare().getShareTit();
                            String url = mAdapter.getItem(position).getShare().getShareUrl();
                            String content = mAdapter.getItem(position).getShare().getShareDesc();
                            sharePopupWindow.setShareData(url, title, content, BaseContent.getCompleteImageUrl(img));
                            sharePopupWindow.showAtLocation(recyclerViewCollect, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            // Called after the popup is shown, with this activity and that popup.
                            PopupUtils.popBackgroundTransparent(MyQuesstionActivity.this, sharePopupWindow);
                        } else {
                            showToast("该动态暂不支持分享，试试其它的吧~");
                        }
                        break;
                    case R.id.item_dynamic_ll_praise: {
                        Intent intent = new Intent(MyQuesstionActivity.this, CirclePraiseActivity.class);
                        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                        startActivity(intent);
                        break;
                    }
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row taps open the detail screen with the title 问答详情 and the row's post, type and
                // circle ids; the circle id travels under teamid. Request code 1002 is shared with
                // onTextClick.
                intent = new Intent(MyQuesstionActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("title", "问答详情");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                startActivityForResult(intent, 1002);
            }
        });
        // Created once and refilled by setShareData for every share.
        sharePopupWindow = new SharePopupWindow(this, this);
        // First page load; mPage is still 1 here.
        getDynamicData();
    }

    private void getDynamicData() {
        // A progress dialog covers each request; the error path, the response path and the
        // parse-failure path each hide it.
        CustomProgress.show(MyQuesstionActivity.this, "加载中...", true, null);
        // Posts the stored uuid and user id twice, under the plain and the 2-suffixed keys, with t
        // set to answer and the current page number.
        OkHttpUtils.post().url("https://api-host.example/api.php?m=dynamic.getList").tag(this)
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("uuid2", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("memberid2", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("t", "answer")
                .addParams("page", mPage + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The error view's retry repeats the request with the same mPage.
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDynamicData();
                    }
                });
                if (pullCollect.isRefreshing()){
                    pullCollect.onRefreshComplete();
                }
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jiasonObject = new JSONObject(response);
                    if (CustomProgress.dialogIshowing()) {
                        CustomProgress.hideProgress();
                    }
                    if (pullCollect.isRefreshing()) {
                        pullCollect.onRefreshComplete();
                    }
                    LogUtils.e("================", response);
                    // errno "0" marks success; rst holds the array of rows, which is parsed into
                    // ServiceDataBean and appended after the existing ones.
                    if (TextUtils.equals(jiasonObject.getString("errno"), "0")) {
                        List<ServiceDataBean> datas = FastJsonUtils.getObjectsList(jiasonObject.getString("rst"), ServiceDataBean.class);
                        if (datas != null && datas.size() > 0) {
                            helper.showDataView();
                            mAdapter.addData(datas);
                        } else {
                            // An empty page undoes the increment. Example: page 1 empty gives
                            // mPage 0, which is reset to 1 and shows the empty view with a reload
                            // button; page 3 empty gives mPage 2 and a toast, so the next pull-up
                            // asks for page 3 again.
                            mPage--;
                            if (mPage == 0) {
                                mPage=1;
                                helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mPage=1;
                                        getDynamicData();
                                    }
                                });
                            } else {
                                showToast("没有更多数据了！");
                            }
                        }
                    } else {
                        // Any other errno shows the server's errmsg and leaves the list and page
                        // counter as they were.
                        showToast(jiasonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    // A malformed body only logs, hides the dialog and ends the refresh; the list
                    // is unchanged.
                    e.printStackTrace();
                    CustomProgress.hideProgress();
                    if (pullCollect.isRefreshing()) {
                        pullCollect.onRefreshComplete();
                    }
                }
            }
        });
    }

    /**
     * 评论动态
     */
    private void dynamicComment(final int position) {
        // A new popup is built on every tap, and its views replace the shared fields.
        commentWindow = new BaseSelectPopupWindow(this, R.layout.popup_dynamic_comment);
        commentWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);// this属性必须是输入法显示，才可以生效
        commentWindow.setFocusable(true);
        commentWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentWindow.setShowTitle(false);
        //切换软键盘的显示状态
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        // Flips the soft keyboard's visibility so it can come up along with the popup.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        pop_dynamic_comment = (RelativeLayout) commentWindow.getContentView().findViewById(R.id.pop_dynamic_comment);
        et_comment = (EditText) commentWindow.getContentView().findViewById(R.id.pop_dynamic_et_comment);
        TextView tv_cancle = (TextView) commentWindow.getContentView().findViewById(R.id.pop_dynamic_tv_comment_cancel);
        // Single-line text with a Send key, so the editor action handler below can submit.
        et_comment.setInputType(InputType.TYPE_CLASS_TEXT);
        et_comment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Both the IME send action and a hardware Enter are consumed, even with blank
                // text. A non-blank text is posted as by the click on tv_cancle below.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                        tv_cancle.performClick();
                    }
                    return true;
                }
                return false;
            }
        });
        // Despite its id, this view is the send control: it posts only when the trimmed text is
        // non-empty, yet sends the untrimmed text.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                    // 点击确定
                    setDataComment(position,
                            mAdapter.getItem(position).getDynamicid(),
                            mAdapter.getItem(position).getCircleid(),
                            mAdapter.getItem(position).getUtid(),
                            mAdapter.getItem(position).getUuid(),
                            mAdapter.getItem(position).getMemberid(),
                            mAdapter.getItem(position).getCommentNum());
                }
            }
        });
        // Tapping the popup's root layout closes it without sending.
        pop_dynamic_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentWindow.dismiss();
            }
        });
        // Anchored to the list at the bottom center of the window.
        commentWindow.showAtLocation(recyclerViewCollect, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * position selects the row whose bean receives the new comment; the other arguments come from
     * that bean and are turned into form fields by Z_RequestParams together with the typed text.
     */
    private void setDataComment(final int position, String dynamicid, String teamid, String utid, String uuid, String memberid, String commentNum) {
        PostFormBuilder builder = OkHttpUtils.post().url("https://api-host.example/api.php?m=dynamic.comment").tag(this);
        Map<String, String> map = Z_RequestParams.getDynamicCommentParams(dynamicid, teamid, utid,
                et_comment.getText().toString(), uuid, memberid, commentNum);
        builder.params(map).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("++++++++++++++", response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    // On success the comment is added locally, not reloaded: a bean with the
                    // stored real name and the field's text at response time is appended to the
                    // row's comment list, the whole adapter is redrawn, and the popup closes.
                    if ("0".equals(jsonObject.getString("errno"))) {
                        CommentUsersBean bean = new CommentUsersBean();
                        bean.setNickname(MyApplication.getInstance().getBaseSharePreference().readRealname());
                        bean.setContent(et_comment.getText().toString());
                        mAdapter.getItem(position).getCommentUsers().add(bean);
                        mAdapter.notifyDataSetChanged();
                        commentWindow.dismiss();
                    } else {
                        // On a server error the popup stays open with its text, so it can be sent
                        // again.
                        showToast(jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure also leaves the popup open.
                showToast("评论失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Shares to the platform named Wechat finish silently; any other platform gets a success
        // toast.
        if (platform.getDb().getPlatformNname().equals("Wechat")) {
            return;
        }
        showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        showToast("取消分享");
    }

    /**
     * Posts a like or unlike for the row at position, sending isFav as "1" or "0". Inside this
     * method helper is the row's BaseViewHolder, which hides the VaryViewHelper2 field of the same
     * name.
     */
    @Override
    public void onPriseClick(final int position, final boolean isFav, final BaseViewHolder helper) {
        PostFormBuilder builder = OkHttpUtils.post().url("https://api-host.example/api.php?m=dynamic.favour").tag(this);

        Map<String, String> map = Z_RequestParams.getDynamicPraiseParams(mAdapter.getItem(position).getDynamicid(), mAdapter.getItem(position).getUuid(),
                isFav ? "1" : "0", mAdapter.getItem(position).getMemberid(), mAdapter.getItem(position).getCircleid(), mAdapter.getItem(position).getUtid());
        builder.params(map).build().execute(new StringCallback() {
            // A network error sets the like button back to the bean's unchanged isFav, so the
            // button again matches the stored state.
            @Override
            public void onError(Call call, Exception e, int id) {
                ((LikeButton) helper.getView(R.id.item_dynamic_iv_praise)).setLiked(TextUtils.equals(mAdapter.getItem(position).getIsFav(), "1"));
                showToast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    LogUtils.e("===========", response.toString());
                    if ("0".equals(jsonObject.getString("errno"))) {

                        // The new state is the flip of the bean's isFav, not the isFav argument:
                        // "0" becomes "1" and any other value becomes "0".
                        mAdapter.getItem(position).setIsFav(
                                TextUtils.equals(mAdapter.getItem(position).getIsFav(), "0") ? "1" : "0");
                        if (TextUtils.equals(mAdapter.getItem(position).getIsFav(), "1")) {
                            // Example: favourNum "4" becomes "5", and the current user's nickname
                            // is appended to the likers, creating the list when it is null.
                            mAdapter.getItem(position).setFavourNum(
                                    Integer.parseInt(mAdapter.getItem(position).getFavourNum()) + 1 + "");
                            FavsUsersBean favsUsersBean = new FavsUsersBean();
                            favsUsersBean.setNickname(MyApplication.getInstance().getBaseSharePreference().readNickName());
                            if (mAdapter.getItem(position).getFavsUsers() == null) {
                                mAdapter.getItem(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                            }
                            mAdapter.getItem(position).getFavsUsers().add(favsUsersBean);
                        } else {
                            // Unlike lowers the count, for example "5" to "4".
                            mAdapter.getItem(position).setFavourNum(
                                    Integer.parseInt(mAdapter.getItem(position).getFavourNum()) - 1 + "");
                            // On unlike, the first entry with the current user's nickname is
                            // removed from the liker list. Other likers are kept.
                            if (mAdapter.getItem(position).getFavsUsers() == null) {
                                mAdapter.getItem(position).setFavsUsers(new ArrayList<FavsUsersBean>());
                            }
                            List<FavsUsersBean> favsUsers = mAdapter.getItem(position).getFavsUsers();
                            FavsUsersBean.removeFirst(favsUsers, MyApplication.getInstance().getBaseSharePreference().readNickName());
                        }
                        ((LikeButton) helper.getView(R.id.item_dynamic_iv_praise)).setLiked(TextUtils.equals(mAdapter.getItem(position).getIsFav(), "1"));
                        // The praise line shows the first liker's name and the count, such as that
                        // name followed by " 等 5个人觉得", only when the count is above zero and the
                        // liker list is non-empty; otherwise it is hidden. An empty favourNum
                        // leaves the line as it was.
                        if (!TextUtils.isEmpty(mAdapter.getItem(position).getFavourNum())) {
                            if (Integer.parseInt(mAdapter.getItem(position).getFavourNum()) > 0 && mAdapter.getItem(position).getFavsUsers().size() > 0) {
                                helper.setVisible(R.id.item_dynamic_ll_praise, true);
                                helper.setText(R.id.item_dynamic_tv_praisename, mAdapter.getItem(position).getFavsUsers().get(0).getNickname())
                                        .setText(R.id.item_dynamic_tv_praise, " 等 " + mAdapter.getItem(position).getFavourNum() + "个人觉得");
                            } else {
                                helper.setVisible(R.id.item_dynamic_ll_praise, false);
                            }
                        }
                        // The block around the likes is shown exactly when the liker list has
                        // entries.
                        helper.setVisible(R.id.item_dynamic_ll_view,
                                (mAdapter.getItem(position).getFavsUsers().size() > 0 ? true : false));
                    } else {
                        // A non-zero errno shows errmsg and changes neither the bean nor the
                        // button.
                        showToast(jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPictureClick(int position, int itemPosition) {

    }

    @Override
    public void onTextClick(int position) {
        // Text taps open the same detail screen as row taps, but pass memberid, isComment and the
        // share object instead of the title and circle id; both use request code 1002.
        intent = new Intent(this, DynamicDetailsActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
        intent.putExtra("memberid", mAdapter.getItem(position).getMemberid());
        intent.putExtra("utid", mAdapter.getItem(position).getUtid());
        intent.putExtra("isComment", isComment);
        intent.putExtra("share", mAdapter.getItem(position).getShare());
        startActivityForResult(intent, 1002);
    }
}
