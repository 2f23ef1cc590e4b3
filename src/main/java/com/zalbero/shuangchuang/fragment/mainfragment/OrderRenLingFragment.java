/*
 * Lists the books of one order so the user can claim them for their circle. getData(boolean) posts
 * the order id from the arguments to the order_detail endpoint, keeps only goods whose claim value
 * matches the "claim" argument in claimGoods, resets isbnMap to one unselected entry per row and
 * fills the adapter. Tapping a row's claim control flips its entry in isbnMap and enables the
 * activity's claim button when at least one row is selected. Pressing the button joins the
 * selected ISBNs with commas and, after a confirm dialog, posts them to claim_order, reloading the
 * list on success. Row positions are the shared key, so claimGoods, isbnMap and the adapter rows
 * must stay aligned.
 */
package com.zalbero.shuangchuang.fragment.mainfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.main.OrderRenLingAdapter;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.main.OrderRenLingBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对订单认领的处理
 */
public class OrderRenLingFragment extends BaseFragment {
    private RenlingOnClick myPersonOnClick;
    private RenlingOnClick myCompanyOnClick;


    private View view;
    private String string;
    private OrderRenLingAdapter adapter;
    /**
     * Starts at 1; an empty result decrements it, and if that reaches 0 it is put back to 1 and
     * the empty view is shown, otherwise a "no more data" toast appears.
     */
    private int page = 1;
    private List<OrderRenLingBean.GoodsListBean> goodsList;
    private LinearLayout lin_rv;
    private VaryViewHelper helper;
    private List<OrderRenLingBean.GoodsListBean> goodsListBeans;
    private List<OrderRenLingBean.GoodsListBean> isClaimGoods;
    private List<OrderRenLingBean.GoodsListBean> claimGoods;
    /**
     * Positions currently selected, rebuilt from isbnMap on every row tap.
     */
    private List<Integer> isbnSelect;
    boolean isRenling =true;
    private Button btRenling;
    /**
     * Keyed by row position in claimGoods; true means the row is selected for claiming.
     */
    private Map<Integer, Boolean> isbnMap= new HashMap<>();
    private List<String> isbnList;//需要被认领的isbn号的集合

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_renling, null);
        initView();
        return view;
    }

    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        RecyclerView rv = (RecyclerView) view.findViewById(R.id.order_renling_rv);
        rv.setLayoutManager(linearLayoutManager);
        List<OrderRenLingBean.GoodsListBean> data = new ArrayList<>();

        lin_rv = (LinearLayout) view.findViewById(R.id.lin_rv);
        helper = new VaryViewHelper(lin_rv);
        // The loading view stays up until the first order_detail response, whose handler switches
        // to the data view.
        helper.showLoadingView();

        adapter = new OrderRenLingAdapter(data);
        // The button is looked up in the host activity's layout, not in this fragment's view, so
        // the activity must contain btn_renling; OnViewClick checks for this id.
        btRenling = (Button) getActivity().findViewById(R.id.btn_renling);
        btRenling.setOnClickListener(this);
        rv.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.i("myTag", "onItemClick: setOnItemChildClickListener");
                // Only taps on the rv_renling child toggle a selection; other children are
                // ignored.
                if (view.getId() == R.id.rv_renling) {
                    isbnSelect = new ArrayList<>();
                    // The clicked child view is searched for the check image, so the image must
                    // sit inside rv_renling.
                    ImageView imgIsRenling = (ImageView) view.findViewById(R.id.img_is_renling);
                    claimGoods.get(position).getISBN();
                    // Toggling only happens once a load has filled isbnMap with an entry for each
                    // row.
                    if ((isbnMap!=null) & (isbnMap.size()>0)) {
                        if (isbnMap.get(position))
                        {
                            imgIsRenling.setImageResource(R.drawable.img_renling_false);
                            isbnMap.put(position,false);
                        }
                        else {
                            imgIsRenling.setImageResource(R.drawable.img_renling_ture);
                            isbnMap.put(position,true);
                        }
                    }
                    // Example: with rows 0 and 2 set to true, isbnSelect becomes [0, 2], its size
                    // is 2, and the button is switched to its enabled "确认认领" state.
                    for ( Integer row : isbnMap.keySet()) {
                        if (isbnMap.get(row))
                        {
                            isbnSelect.add(row);
                        }
                    }
                    Log.i("myTag", "onItemChildClick: "+isbnSelect.size());
                    // The button is styled and clickable only while at least one row is selected;
                    // clearing the last selection turns it back to the plain "认领" state.
                    if (isbnSelect.size()>0)
                    {
                        btRenling.setBackground(getResources().getDrawable(R.drawable.isrenling_button));
                        btRenling.setText("确认认领");
                        btRenling.setClickable(true);
                    }
                    else {
                        btRenling.setBackground(getResources().getDrawable(R.drawable.renling_button));
                        btRenling.setText("认领");
                        btRenling.setClickable(false);
                    }

                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        getData(false);
    }

    /**
     * Posts the order id to update_order; a zero errno reloads the list replacing the rows, and
     * the server's errmsg is shown as a toast whether or not the update succeeded.
     */
    private void submitOrder(String id) {

        Map<String, String> params = new LinkedHashMap<>();


        params.put("id", id);


        OkHttpUtils.post()
                .url("https://shop.example/api.php?m=order.update_order")
                .tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            // The progress dialog is hidden only when it is showing.
                            if (CustomProgress.dialogIshowing()) {
                                CustomProgress.hideProgress();
                            }
                            LogUtils.e("================", response);
                            if ("0".equals(jsonObject.getString("errno"))) {
                                getData(true);
                            }

                            showToast(jsonObject.getString("errmsg"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取本地数据
     */
    private void getData() {

        // Reads the goods list passed in the arguments instead of calling the network; only the
        // empty case is handled, showing the empty view whose retry repeats this method.
        goodsList = (List<OrderRenLingBean.GoodsListBean>) getArguments().getSerializable("goodsList");
        getArguments().getString("status");
        if (null == goodsList || goodsList.size() <= 0) {
            page = page - 1;
            if (page == 0) {
                page = 1;
                helper.showEmptyView("暂无数据", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });

            } else {
                showToast("没有更多数据了！");
            }

        }
    }

    /**
     * 获取网络数据
     */
    private void getData(final boolean isNew) {

        // isClaimGoods is replaced before the request; claimGoods is replaced only once this load
        // returns goods, so until then it still matches the rows on screen.
        isClaimGoods = new ArrayList<>();
        // Selects which goods are listed: "0" keeps goods whose claim value is 0, "1" keeps those
        // with 1, and any other value leaves claimGoods empty.
        final String claim = getArguments().getString("claim");
        Log.i("myTag", "getData: claim "+claim);
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", getArguments().getString("id"));
        OkHttpUtils.post()
                .url("https://shop.example/api.php?m=order.order_detail")
                .tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                        showLoadError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The data view replaces the loading view before parsing, so server errors
                        // keep the list area visible; a JSON failure then switches to the error
                        // view.
                        helper.showDataView();
                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            LogUtils.e("================", response);

                            if ("0".equals(jsonObject.getString("errno"))) {
                                // The "rst" field holds the order object, parsed with
                                // FastJsonUtils into OrderRenLingBean.
                                OrderRenLingBean orderRenLingBean = FastJsonUtils.parseObject(jsonObject.getString("rst"), OrderRenLingBean.class);
                                goodsListBeans = orderRenLingBean.getGoods_list();

                                if (goodsListBeans != null && goodsListBeans.size() > 0) {
                                    claimGoods = new ArrayList<>();

                                    if (claim.equals("0")) {

                                        for (int i = 0; i < goodsListBeans.size(); i++) {
                                            // Appending an empty string turns the claim value into
                                            // text, so the comparison works whatever type getClaim
                                            // returns.
                                            String claimValue=goodsListBeans.get(i).getClaim()+"";
                                            if (claimValue.equals("0")) {
                                                claimGoods.add(goodsListBeans.get(i));
                                            }
                                        }
                                    }
                                    else if (claim.equals("1")) {
                                        for (int i = 0; i < goodsListBeans.size(); i++) {
                                            String claimValue = goodsListBeans.get(i).getClaim() + "";
                                            if (claimValue.equals("1")) {
                                                claimGoods.add(goodsListBeans.get(i));
                                            }
                                        }
                                    }
                                        // selections of a previous list no longer match the new positions
                                        isbnMap.clear();
                                        for (int i = 0; i < claimGoods.size(); i++) {

                                            // Example: three matching goods give {0: false, 1:
                                            // false, 2: false}, one unselected entry per adapter
                                            // row.
                                            isbnMap.put(i,false);
                                        }
                                        // With every selection cleared, the button goes back to
                                        // its disabled look and text.
                                        btRenling.setBackgroundResource(R.drawable.renling_button);
                                        btRenling.setText("认领");
                                        btRenling.setClickable(false);
                                        // isNew is true after a claim, an update or an error
                                        // retry, so the rows are replaced; the first load passes
                                        // false and appends to the empty adapter.
                                        if (isNew) {
                                            adapter.setNewData(claimGoods);
                                        } else {
                                            adapter.addData(claimGoods);
                                        }
                                        // The order had goods but none matched the claim filter;
                                        // example: page 1 becomes 0, is reset to 1, the list is
                                        // hidden and the "图书已经被认领完" empty view appears.
                                        if (claimGoods == null || claimGoods.size() == 0) {
                                            page = page - 1;
                                            if (page == 0) {
                                                page = 1;
                                                lin_rv.setVisibility(View.GONE);
                                                helper.showEmptyView2("图书已经被认领完", "", "renlingbook", getActivity(), new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v)
                                                    {
                                                        // The retry starts again from page 1 and loads with
                                                        // appending.
                                                        page = 1;
                                                        getData(false);
                                                    }
                                                });

                                            }

                                        }

                                } else {
                                    // The order itself returned no goods, handled the same way as
                                    // an empty filtered list.
                                    page = page - 1;
                                    if (page == 0) {
                                        page = 1;
                                        lin_rv.setVisibility(View.GONE);
                                        helper.showEmptyView2("图书已经被认领完", "", "renlingbook", getActivity(), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                page = 1;
                                                getData(false);
                                            }
                                        });
                                    } else {
                                        showToast("没有更多数据了！");
                                    }

                                }
                            } else {
                                // A non-zero errno only shows the server's message; the view stays
                                // on the data view.
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showLoadError();
                        }

                        // Placed after the try/catch so the progress dialog is hidden on every
                        // response path, including a JSON parse failure.
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                    }
                });
    }

    // The error view has a layout of its own; the empty view is shared with showEmptyView2's
    // layout, so it is not used for this.
    private void showLoadError() {
        helper.showErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error view keeps its first listener, so the retry always replaces the rows.
                getData(true);
            }
        });
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public void OnViewClick(View v) {
        if (v.getId()==R.id.btn_renling)
        {
            // Rebuilt on each press from the rows currently marked true in isbnMap, reading each
            // ISBN from claimGoods at the same position.
            isbnList = new ArrayList<>();
            String isbn=null;
            for (Integer row : isbnMap.keySet()) {
                if (isbnMap.get(row)) {
                    OrderRenLingBean.GoodsListBean goodsListBean=claimGoods.get(row);
                    isbnList.add(goodsListBean.getISBN());
                }
            }
            StringBuilder sb = new StringBuilder();
            // Each ISBN is followed by a comma and the last comma is cut off; example: ["A", "B"]
            // gives "A,B," and then "A,B", while no selection gives "".
            for (int i = 0; i < isbnList.size(); i++) {
                sb.append(isbnList.get(i)).append(",");//在每个转换的字符串后面添加,

            }
            String str = sb.toString();
            if (str!=null&&str.length()>0)
            {
                 isbn=str.substring(0,str.length()-1);
            }
            else {
                isbn="";
            }

            // Copied into a local that is never reassigned so the anonymous dialog listener can
            // capture it.
            String finalIsbn = isbn;
            // The dialog names the circle read from shared preferences, and the claim is sent only
            // when the user confirms with ok().
            DialogUtil.showTitleCustomDialog(getActivity(), "确定认领", "您确定为"+ MyApplication.getInstance().getBaseSharePreference().readCircleName()+"认领图书吗", "确认", "取消", new DialogUtil.MyCustomDialogListener() {
                @Override
                public void ok() {
                    renlingBook(finalIsbn);
                }

                @Override
                public void no() {

                }
            });
        }
    }
    //认领订单中的图书
    private void renlingBook(String isbn) {
        // Sends the order id, the comma-joined ISBNs, and the circle, member, uuid and utid values
        // from shared preferences; on success the list is reloaded with replacement, which also
        // resets the selections and the button.
        Log.i("myTag", "renlingBook: "+isbn);

        Map<String, String> params = new LinkedHashMap<>();

        params.put("id", getArguments().getString("id"));
        params.put("ISBN", isbn);
            params.put("circleid",MyApplication.getInstance().getBaseSharePreference().readTeamid());
        params.put("memberid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        Log.i("myTag", "renlingBook https://shop.example/api.php?m=order.claim_order====== renlingBook: " + params.toString());
        OkHttpUtils.post()
                .url("https://shop.example/api.php?m=order.claim_order")
                .tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure hides the progress dialog and reports the claim as
                        // failed; the list and selections are left as they were.
                        CustomProgress.hideProgress();
                        showToast("认领失败，请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            if (CustomProgress.dialogIshowing()) {
                                CustomProgress.hideProgress();
                            }
                            if ("0".equals(jsonObject.getString("errno"))) {
                                showToast(jsonObject.getString("errmsg"));
                                getData(true);
                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    public interface RenlingOnClick {//给绑定按钮添加点击事件
        void myListener(String uuid);
    }
    /**
     * Left empty because this fragment starts loading from initView when its view is created.
     */
    @Override
    protected void lazyLoad() {

    }
}
