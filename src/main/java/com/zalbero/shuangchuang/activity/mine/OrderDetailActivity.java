/*
 * Shows the details of one order. initView binds every view, reads the order id and status from
 * the launching intent, and uses the status to reveal either the supplier section or the invoice
 * section. It then calls getData, which posts the id to the order-detail endpoint. The response
 * callback fills the bound text views and the goods list from the "rst" object of the JSON reply,
 * so the views must be bound before the request is sent. The callback also dismisses a
 * CustomProgress dialog on every outcome, though it does not check whether that dialog is showing.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.mine.OrderDetailAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.bean.mine.OrderDetailBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.NoScrollListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情界面
 */
public class OrderDetailActivity extends BaseActivity{

    /**
     * initView sets at most one of these two sections to VISIBLE, and only when a non-empty status
     * arrives in the intent.
     */
    private LinearLayout linFapiao;//发票
    private LinearLayout linSupplier;//待供应商填写的信息
    private TextView orderFromCompany;//公司
    private TextView orderNumber;//订单编号
    private TextView orderDate;//订单日期
    private TextView orderCompany;//公司
    private TextView orderDepartment;//部门
    private TextView orderDocumentmaker;//制单人
    private TextView orderContactWay;//联系电话
    private TextView orderConsignee;//收件人
    private TextView orderReceivingTelephone;//收件人联系电话
    private TextView orderShippingAddress;

    private TextView orderCompanyName;// 开票全称
    private TextView orderBank;//开户行
    private TextView orderDutParagraph;//税号
    private TextView orderAccountNumber;//发票收件地址
    private TextView orderContact;//联系人
    /**
     * onResponse fills this view from the bean's address field.
     */
    private TextView orderAddress;//联系电话

    private TextView orderDinggouPrice;//订购价格
    private TextView orderSupplier;//供应商名称
    private TextView orderSupplierName;//供应商发票收件地址
    private TextView orderSuppliertel;//供应商联系电话
    /**
     * Shows the same receiving telephone as orderReceivingTelephone, with null replaced by an
     * empty string.
     */
    private  TextView orderConsigneeContactWay;//收件人联系电话

    /**
     * These three views repeat the supplier, supplier name and supplier telephone values, with
     * null turned into an empty string before display.
     */
    private TextView tvSupplier;//供货商提示
    private TextView tvSupplierName;//供货商提示
    private TextView tvSupplierTel;//供货商提示

    /**
     * Created in initView over an empty list; onResponse gives it the goods only when the reply
     * has at least one item.
     */
    private OrderDetailAdapter adapter;
    /**
     * Both values come from the intent extras "id" and "status". id is the only parameter posted
     * by getData; if the extra is missing it stays null and is put into the map as null.
     */
    private String id;//订单id
    private String status;//状态
    private ScrollView scrollView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate runs, so it is already in place for
        // anything the base class's onCreate does with views.
        setContentView(R.layout.activity_order_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("订单详情");
        titleBar.leftBack(this);

        scrollView = findViewById(R.id.order_detail_scroll);

        orderFromCompany = findViewById(R.id.order_from_company);//公司
        orderNumber = findViewById(R.id.order_number);//订单编号
        orderDate = findViewById(R.id.order_date);//订单日期
        orderCompany = findViewById(R.id.order_company);//公司
        orderDepartment = findViewById(R.id.order_department);//部门
        orderDocumentmaker = findViewById(R.id.order_documentmaker);//制单人
        orderContactWay = findViewById(R.id.order_contact_way);//联系电话
        orderConsignee = findViewById(R.id.order_consignee);//收件人
        orderReceivingTelephone = findViewById(R.id.order_receiving_telephone);//收件人联系电话
        orderShippingAddress = findViewById(R.id.order_shipping_address);

        orderCompanyName = findViewById(R.id.order_company_name);// 开票全称
        orderBank = findViewById(R.id.order_bank);//开户行
        orderDutParagraph = findViewById(R.id.order_dut_paragraph);//税号
        orderAccountNumber = findViewById(R.id.order_account_number);//发票收件地址
        orderContact = findViewById(R.id.order_contact);
        orderAddress = findViewById(R.id.order_address);//联系电话

        orderDinggouPrice = findViewById(R.id.order_dinggou_price);//订购价格
        orderSupplier = findViewById(R.id.order_supplier);//供应商名称
        orderSupplierName = findViewById(R.id.order_supplier_name);//供应商发票收件地址
        orderSuppliertel = findViewById(R.id.order_suppliertel);//供应商联系电话

        orderConsigneeContactWay = findViewById(R.id.order_consignee_contact_way);//收件人联系电话

        tvSupplier = findViewById(R.id.tv_supplier);//供货商提示
        tvSupplierName = findViewById(R.id.tv_supplier_name);//供货商名称提示
        tvSupplierTel = findViewById(R.id.tv_supplier_tel);//供货商电话提示

        linFapiao = findViewById(R.id.lin_fapiao);//开发票必填项
        linSupplier = findViewById(R.id.lin_supplier);//待供货商填写必填项

        // The goods list sits inside the ScrollView and starts empty until the detail response
        // arrives.
        NoScrollListView listView = findViewById(R.id.order_detail_lv);
        ArrayList<OrderDetailBean.GoodsListBean> guestList = new ArrayList<>();
        adapter = new OrderDetailAdapter(OrderDetailActivity.this,guestList);
        listView.setAdapter(adapter);

        id = getIntent().getStringExtra("id");
        status = getIntent().getStringExtra("status");
        // An empty or missing status reveals neither section. For example, status "2" shows the
        // supplier section and status "3" shows the invoice section.
        if(!TextUtils.isEmpty(status)){
            if("1".equals(status)||"2".equals(status)){//待供货商填写
                linSupplier.setVisibility(View.VISIBLE);
            }else {
                 linFapiao.setVisibility(View.VISIBLE);
            }
        }
        // Runs last, so every field the callback writes to has already been bound.
        getData();
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    private void getData() {
        // A LinkedHashMap keeps the parameters in insertion order, though only the single "id" key
        // is put.
        Map<String, String> orderDetail = new LinkedHashMap<>();
        orderDetail.put("id",id);
        // Tagging the request with the activity lets it be cancelled through OkHttpUtils by that
        // tag.
        OkHttpUtils.post().url("https://shop.example/api.php?m=order.order_detail")
                .tag(OrderDetailActivity.this).params(orderDetail).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the dialog is closed, and the views keep their layout
                        // defaults with no message shown.
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The progress dialog is hidden only after the body parses as JSON. If
                            // this constructor throws, control goes straight to the catch, which
                            // dismisses the dialog.
                            JSONObject jsonObject = new JSONObject(response);
                            if (CustomProgress.dialogIshowing()) {
                                CustomProgress.hideProgress();
                            }
                            LogUtils.e("===订单详情=============", response);
                            // Android's JSONObject.getString turns a numeric errno into text, so
                            // both 0 and "0" count as success. A missing key throws JSONException
                            // and lands in the catch block.
                            if ("0".equals(jsonObject.getString("errno"))) {
                                String rst = jsonObject.getString("rst");
                                // "rst" is read as the text of the nested JSON object and handed
                                // to FastJsonUtils to build the bean.
                                OrderDetailBean orderDetailBean = FastJsonUtils.parseObject(rst,OrderDetailBean.class);
                                orderNumber.setText(orderDetailBean.getOrder_number());
                                // An empty or null input time shows "". Otherwise the value is
                                // formatted by BaseMethod.getDateTime with the pattern yyyy-MM-dd.
                                orderDate.setText(TextUtils.isEmpty(orderDetailBean.getInputtime())?"":BaseMethod.getDateTime(String.valueOf(orderDetailBean.getInputtime()),"yyyy-MM-dd"));
                                orderCompany.setText(orderDetailBean.getCompany());
                                orderDepartment.setText(orderDetailBean.getDepartment());
                                orderDocumentmaker.setText(orderDetailBean.getDocumentMaker());//制单人
                                orderContactWay.setText(orderDetailBean.getContact_way());//联系电话
                                orderConsignee.setText(orderDetailBean.getConsignee());//收件人
                                orderReceivingTelephone.setText(orderDetailBean.getReceiving_telephone());//收件人联系电话
                                orderShippingAddress.setText(orderDetailBean.getShipping_address());//收件地址

                                orderCompanyName.setText(orderDetailBean.getCompany_name());// 开票全称
                                orderBank.setText(orderDetailBean.getBank());//开户行
                                orderDutParagraph.setText(orderDetailBean.getDut_paragraph());//税号
                                orderAccountNumber.setText(orderDetailBean.getAccount_number());//发票收件地址
                                orderContact.setText(orderDetailBean.getContact());//联系人
                                orderAddress.setText(orderDetailBean.getAddress());//联系电话

                                orderSupplier.setText(orderDetailBean.getSupplier());//供应商
                                orderSupplierName.setText(orderDetailBean.getSupplier_name());//供应商发票收件地址
                                orderSuppliertel.setText(orderDetailBean.getSupplier_tel());//供应商联系电话

                                // Unlike the earlier setText calls, this call and the three below
                                // replace null with "" before display.
                                orderConsigneeContactWay.setText(orderDetailBean.getReceiving_telephone()==null?"":orderDetailBean.getReceiving_telephone());//收件人联系电话

                                tvSupplier.setText(orderDetailBean.getSupplier()==null?"":orderDetailBean.getSupplier());//供货商提示
                                tvSupplierName.setText(orderDetailBean.getSupplier_name()==null?"":orderDetailBean.getSupplier_name());//供货商名称提示
                                tvSupplierTel.setText(orderDetailBean.getSupplier_tel()==null?"":orderDetailBean.getSupplier_tel());//供货商电话提示

                                // For example, num 3 and sum 45.5 display as "共计3册 合计￥45.5".
                                orderDinggouPrice.setText("共计"+orderDetailBean.getNum()+"册 合计￥"+orderDetailBean.getSum());
                                // A null or empty goods list leaves the adapter's current list in
                                // place, which is the empty list from initView on the first load.
                                if(orderDetailBean.getGoods_list()!=null&&orderDetailBean.getGoods_list().size()>0){
                                    adapter.setList(orderDetailBean.getGoods_list());
                                }

                                orderFromCompany.setText(orderDetailBean.getTitle());
                                // Resets the scroll position to the top after the views and list
                                // have been filled.
                                scrollView.scrollTo(0,0);
                            } else {
                                // A non-success errno shows the server's errmsg. If errmsg is
                                // absent, getString throws and the user sees the parse-failure
                                // toast instead.
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            // The dialog is also closed on this path, because the exception can
                            // come before or after the hide call in the try block.
                            if (CustomProgress.dialogIshowing()) {
                                CustomProgress.hideProgress();
                            }
                            e.printStackTrace();
                            showToast("数据解析失败");
                        }
                    }
                });
    }
}
