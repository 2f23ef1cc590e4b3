package com.zalbero.shuangchuang.jobs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.zalbero.shuangchuang.AppDriver;
import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.shopping.ShoppingAddressAddActivity;
import com.zalbero.shuangchuang.activity.shopping.ShoppingAddressChoiceActivity;
import com.zalbero.shuangchuang.activity.shopping.ShoppingCartActivity;
import com.zalbero.shuangchuang.activity.shopping.ShoppingOrderConfirmActivity;
import com.zalbero.shuangchuang.activity.shopping.ShoppingPayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** J66: nothing in the app starts the cart, so it starts from an explicit intent, as Android may for a declared activity. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {

    private final AppDriver app = new AppDriver();

    /** Lets the replies still on their way land in this test, not in the next one's set-up. */
    @After
    public void settle() {
        AppDriver.settle();
    }

    private void check(RecyclerView rows, int position) {
        AppDriver.layout(rows).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_order_check).performClick();
        app.idle(100);
    }

    @Test
    public void cartCountsCheckedRowsAndGoesOnToPay() {
        app.start();
        ShoppingCartActivity cart = app.open(ShoppingCartActivity.class);
        RecyclerView rows = (RecyclerView) cart.findViewById(R.id.shopping_order_list);
        check(rows, 1);
        assertEquals("(1)", app.text(R.id.order_check_num));
        check(rows, 3);
        assertEquals("(2)", app.text(R.id.order_check_num));
        app.tap("编辑");
        app.tap("删除");
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("(0)", app.text(R.id.order_check_num));
        app.tap("完成");
        app.tap("去结算");
        app.reach(ShoppingOrderConfirmActivity.class, 5000);
        app.tap("选择收货地址");
        app.reach(ShoppingAddressChoiceActivity.class, 5000);
        app.tap("添加地址");
        app.reach(ShoppingAddressAddActivity.class, 5000);
        // the area picker lists the stand-in's regions (m=publics.linkageAll)
        app.tap("请选择");
        app.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.waitForText("北京市 北京市 朝阳区", 5000);
        app.back();
        app.back();
        app.reach(ShoppingOrderConfirmActivity.class, 5000);
        app.tap("去支付");
        app.reach(ShoppingPayActivity.class, 5000);
        app.waitForText("确认付款", 5000);
    }
}
