/*
 * Lets the user pick a province, city and district for a new shipping address. Tapping the address
 * field hides the keyboard and calls getData, which posts a request for the whole region tree. On
 * success, getList turns the tree into three aligned name lists, builds an OptionsPickerView over
 * them and shows it. Picking writes the chosen names into the field and the matching linkage ids
 * into provinceId, cityId and districtId.
 */
package com.zalbero.shuangchuang.activity.shopping;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.bean.AllLinkageBean;
import com.zalbero.shuangchuang.bean.adressbean.ProvinceModel;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.bigkoo.pickerview.OptionsPickerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建收货地址
 */
public class ShoppingAddressAddActivity extends BaseActivity {


    /**
     * Rebuilt from scratch on every successful fetch, so each tap makes a new picker.
     */
    private OptionsPickerView pvOptions;
    private List<ProvinceModel> list = new ArrayList<>();
    private TextView tvAddress;

    private String province;
    private String city;
    private String area;
    /**
     * The ids start empty and are only filled by a picker selection.
     */
    private String provinceId = "";
    private String cityId = "";
    private String districtId = "";

    /**
     * Last region tree received from the server; getList works from its argument, not from this
     * field.
     */
    private List<AllLinkageBean.DataBean> areaList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_shopping_address_add);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("新建收货地址");
        titleBar.leftBack(this);

        tvAddress = (TextView) findViewById(R.id.activity_editaddress_tv_address);
        tvAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_editaddress_tv_address:
                // The keyboard is hidden before the picker is fetched and shown.
                hideInputMethod();
                getData(true);
                break;
        }
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * show controls both the loading dialog and whether the picker opens once built; with false
     * the picker is only prepared.
     */
    public void getData(final boolean show) {
        if (show) CustomProgress.show(this, "加载中...", true,null);
        // tag(this) marks the request with this activity so OkHttpUtils can cancel it by tag.
        OkHttpUtils.post().url("https://api-server.example/api.php?m=publics.linkageAll").tag(this)
                .addParams("keyid", "9").addParams("parentid", "0")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (show) CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {

                LogUtils.e("==========数据", response);
                CustomProgress.hideProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // errno "0" means success, and rst holds the region JSON; any other errno
                    // shows errmsg as a toast. A missing key throws JSONException, which is only
                    // printed, so the user sees nothing.
                    if ("0".equals(jsonObject.getString("errno"))) {
                        AllLinkageBean parse = FastJsonUtils.parseObject(jsonObject.getString("rst"), AllLinkageBean.class);
                        // A null parse result or data list leaves the field and the picker as they
                        // were.
                        if (parse != null && parse.getData() != null) {
                            areaList = parse.getData();
                            getList(parse.getData(),show);
                        }
                    } else {
                        showToast(jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds three lists whose positions mirror datas, so the picker's selected indices can index
     * straight back into datas. For example, one province P with cities C1 (areas A, B) and C2 (no
     * areas) gives [P], [[C1, C2]] and [[[A, B], []]].
     */
    private void getList(final List<AllLinkageBean.DataBean> datas, boolean show) {
        try {
            ArrayList<String> options1Items = new ArrayList<>();   //省
            ArrayList<List<String>> options2Items = new ArrayList<>();   //市
            ArrayList<List<List<String>>> options3Items = new ArrayList<>();   //区

            for (int i = 0; i < datas.size(); i++) {
                options1Items.add(datas.get(i).getName());   //添加省

                ArrayList<String> cityList = new ArrayList<>();   //该省的市列表（第二级）
                ArrayList<List<String>> provinceAreaList = new ArrayList<>();   //该省的所有市的区
                // A province with a null child list throws here and ends in the catch below, so no
                // picker is built.
                for (int j = 0; j < datas.get(i).getChild().size(); j++) {
                    cityList.add(datas.get(i).getChild().get(j).getName());    //从第二级逐级添加

                    ArrayList<String> cityAreaList = new ArrayList<>();   //该市所有区的列表
                    // A city with no area list still gets an empty list, which keeps the third
                    // level aligned with the second.
                    if (datas.get(i).getChild().get(j).getChild() != null) {
                        for (int k = 0; k < datas.get(i).getChild().get(j).getChild().size(); k++) {
                            cityAreaList.add(datas.get(i).getChild().get(j).getChild().get(k).getName());    //加入第三级区的列表
                        }
                    }
                    provinceAreaList.add(cityAreaList);   //添加该市的区

                }
                options2Items.add(cityList);   //添加该省所有城市
                options3Items.add(provinceAreaList);   //添加该省所有市的区

            }

            pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    province = datas.get(options1).getName();
                    city = datas.get(options1).getChild().get(options2).getName();
                    // An index of -1 for the third level means no district is chosen, so the name
                    // and the id are set empty.
                    if (options3 == -1) {
                        area = "";
                    } else {
                        area = datas.get(options1).getChild().get(options2).getChild().get(options3).getName();
                    }
                    provinceId = datas.get(options1).getLinkageid();
                    cityId = datas.get(options1).getChild().get(options2).getLinkageid();
                    if (options3 == -1) {
                        districtId = "";
                    } else {
                        districtId = datas.get(options1).getChild().get(options2).getChild().get(options3).getLinkageid();
                    }
                    // An empty district leaves a trailing space, for example "P C ".
                    tvAddress.setText(province + " " + city + " " + area);

                }
            }).setCancelColor(UIUtils.getColor(R.color.title_bar_bg))
                    .setSubmitColor(Color.BLUE)
                    .setSubCalSize(15)
                    .setCancelColor(Color.BLUE)
                    .setContentTextSize(16)
                    .isDialog(false)
                    .build();
            pvOptions.setPicker(options1Items, options2Items, options3Items);
            if (show) pvOptions.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
