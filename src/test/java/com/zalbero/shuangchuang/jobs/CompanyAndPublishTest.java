package com.zalbero.shuangchuang.jobs;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.zalbero.shuangchuang.AppDriver;
import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.ActivityNoCoverActivity;
import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.activity.circle.activity.SelectBookTypeActivity;
import com.zalbero.shuangchuang.activity.circle.activity.SelectShareCircleActivity;
import com.zalbero.shuangchuang.activity.circle.activity.TestPicActivity;
import com.zalbero.shuangchuang.activity.circle.photo.PImageGridActivity;
import com.zalbero.shuangchuang.activity.main.MainActivity;
import com.zalbero.shuangchuang.activity.mine.BookManagerActivity;
import com.zalbero.shuangchuang.activity.mine.CompanyApproveActivity;
import com.zalbero.shuangchuang.activity.mine.CompanyVipActivity;
import com.zalbero.shuangchuang.activity.mine.CompanyVipPayActivity;
import com.zalbero.shuangchuang.activity.mine.EditBookManagerActivity;
import com.zalbero.shuangchuang.activity.mine.MemberManagementActivity;
import com.zalbero.shuangchuang.activity.mine.MyCircleActivity;
import com.zalbero.shuangchuang.activity.mine.MyCouPonActivity;
import com.zalbero.shuangchuang.activity.mine.MyCouPonPriceActivity;
import com.zalbero.shuangchuang.activity.mine.MyCouponBuildActivity;
import com.zalbero.shuangchuang.activity.mine.MyOrderActivity;
import com.zalbero.shuangchuang.activity.mine.MyOrderDetailActivity;
import com.zalbero.shuangchuang.activity.mine.MyStudyCoinActivity;
import com.zalbero.shuangchuang.activity.mine.MyStudyCoinPayActivity;
import com.zalbero.shuangchuang.activity.mine.MyStudyCoinRecordActivity;
import com.zalbero.shuangchuang.activity.mine.OperativeCenterActivity;
import com.zalbero.shuangchuang.activity.mine.OrderConsultActivity;
import com.zalbero.shuangchuang.activity.mine.OrderDingGouActivity;
import com.zalbero.shuangchuang.activity.mine.SubmitCompanyApproveActivity;
import com.zalbero.shuangchuang.activity.publish.CirclePublishSelectActivity;
import com.zalbero.shuangchuang.activity.publish.PublishBookActivity;
import com.zalbero.shuangchuang.activity.publish.PublishBusinessChangeActivity;
import com.zalbero.shuangchuang.activity.publish.PublishHeadLineActivity;
import com.zalbero.shuangchuang.activity.publish.PublishQuesstionActivity;
import com.zalbero.shuangchuang.activity.publish.PublishSelectActivity;

import jp.wasabeef.richeditor.RichEditor;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J54-J66: wallet, company centre, VIP, orders received, members, book management, publishing. */
@RunWith(RobolectricTestRunner.class)
public class CompanyAndPublishTest {

    private final AppDriver app = new AppDriver();

    /** Lets the replies still on their way land in this test, not in the next one's set-up. */
    @After
    public void settle() {
        AppDriver.settle();
    }

    /** From the 我的 tab into the company centre (shown to a circle's creator). */
    private OperativeCenterActivity companyCentre() {
        app.click(R.id.ll_mine_company_info);
        return app.reach(OperativeCenterActivity.class, 5000);
    }

    /** Closes the publish menu (the one the login opened too) back to the main screen. */
    private void closePublishMenus() {
        while (app.current() instanceof PublishSelectActivity) app.click(R.id.img_close);
        app.reach(MainActivity.class, 5000);
    }

    /** Waits for the toast (the app's own toast view or a plain one) showing the text. */
    private void toast(String text) {
        assertTrue("toast " + text + " on " + app.describe(), app.idleUntil(() -> {
            android.widget.Toast t = ShadowToast.getLatestToast();
            return t != null && (text.equals(ShadowToast.getTextOfLatestToast())
                    || t.getView() != null && AppDriver.texts(t.getView()).contains(text));
        }, 10000));
    }

    /** The phone's gallery holds one photo, as MediaStore reports it. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            cursor.addRow(new Object[]{path, "1", "Camera"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The phone's gallery holds one photo, which the app may read. */
    private void galleryPhoto() throws Exception {
        File photo = File.createTempFile("cover", ".png");
        ImageIO.write(new BufferedImage(200, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
        Gallery.path = photo.getAbsolutePath();
        Robolectric.buildContentProvider(Gallery.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** On the album screen: opens the album and takes its photo. */
    private void albumPhoto() {
        app.reach(TestPicActivity.class, 5000);
        RecyclerView albums = AppDriver.layout((RecyclerView) app.current().findViewById(R.id.activity_image_bucket_rv));
        albums.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_album_bucket_ll).performClick();
        app.reach(PImageGridActivity.class, 5000);
        RecyclerView photos = AppDriver.layout((RecyclerView) app.current().findViewById(R.id.image_grid_rv));
        app.idle(1000);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_image_grid_iv).performClick();
        app.idle(300);
    }

    /** On the cover picker: takes the gallery's photo, crops it and waits until it is uploaded and returned. */
    private void pickCover() throws Exception {
        galleryPhoto();
        app.reach(ActivityNoCoverActivity.class, 5000);
        app.click(R.id.layout_photo);
        albumPhoto();
        app.reach(CropImageActivity.class, 5000);
        app.tap("确定");
        app.idleUntil(() -> !(app.current() instanceof ActivityNoCoverActivity || app.current() instanceof CropImageActivity), 15000);
    }

    /** Fills a new book on PublishBookActivity: cover, fields, time, class and circle. */
    private void fillBook(String name, String isbn, String circle) throws Exception {
        app.click(R.id.headview_product_edit_iv_add);
        pickCover();
        app.reach(PublishBookActivity.class, 5000);
        app.type(R.id.activity_product_edit_name, name);
        app.type(R.id.publish_book_isbn, isbn);
        app.type(R.id.publish_book_pricing, "36.00");
        app.type(R.id.publish_book_author, "周岚");
        app.type(R.id.publish_book_publishing, "示例出版社");
        app.click(R.id.publish_book_publish_time);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle(300);
        app.click(R.id.publish_book_select_type);
        app.reach(SelectBookTypeActivity.class, 5000);
        app.waitForText("图书", 10000);
        app.tap("图书");
        app.waitForText("少儿", 5000);
        app.tap("少儿");
        app.tap("确定");
        app.reach(PublishBookActivity.class, 5000);
        if (circle == null) return;
        app.click(R.id.activity_release_dynamic_ll_circle);
        app.reach(SelectShareCircleActivity.class, 5000);
        app.waitForText(circle, 10000);
        app.tap(circle);
        app.tap("确定");
        app.reach(PublishBookActivity.class, 5000);
    }

    private String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : AppDriver.texts(dialog.getWindow().getDecorView());
    }

    private void tapInDialog(String text) {
        assertTrue(app.idleUntil(() -> dialogText().contains(text), 5000));
        AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        app.idle(300);
    }

    /** J54: the wallet shows the balance and its record; a WeChat recharge makes an order that stays unpaid. */
    @Test
    public void walletRechargeStaysUnpaid() {
        app.mine("13800000001");
        app.click(R.id.ll_mine_my_pay_center);
        app.reach(MyStudyCoinActivity.class, 5000);
        app.waitForText("￥50.00", 10000);
        app.click(R.id.my_coin_record);
        app.reach(MyStudyCoinRecordActivity.class, 5000);
        app.waitForText("+50.00", 10000);
        app.back();
        app.click(R.id.my_coin_pay);
        app.reach(MyStudyCoinPayActivity.class, 5000);
        app.type(R.id.et_money, "20");
        app.click(R.id.submit_coin_pay);
        app.idle(3000);
        app.back();
        app.back();
        app.click(R.id.ll_mine_my_pay_center);
        app.reach(MyStudyCoinActivity.class, 5000);
        app.waitForText("￥50.00", 10000);
    }

    /** J55: an unverified company fills its verification form; the saved data comes back on the next visit. */
    @Test
    public void companyVerificationIsSaved() {
        app.mine("13800000003");
        companyCentre();
        app.click(R.id.rl_operative_identify);
        app.reach(CompanyApproveActivity.class, 5000);
        app.waitForText("华南印刷有限公司", 10000);
        app.type(R.id.edit_num, "91440000MA000005");
        app.click(R.id.tv_city);
        app.idle(1500);
        app.tap("广东省");
        app.tap("广州市");
        app.tap("天河区");
        app.tap("确定");
        app.reach(CompanyApproveActivity.class, 5000);
        app.type(R.id.edit_adress, "广州市天河区印刷园8号");
        app.click(R.id.btn_common);
        toast("已保存，请补全认证资料");
        app.back();
        app.click(R.id.rl_operative_identify);
        app.reach(CompanyApproveActivity.class, 5000);
        app.waitForText("91440000MA000005", 10000);
        app.waitForText("广东省 广州市 天河区", 10000);
    }

    /** Rule: the verification form is not sent while a required field is empty. */
    @Test
    public void companyVerificationNeedsItsName() {
        app.mine("13800000003");
        companyCentre();
        app.click(R.id.rl_operative_identify);
        app.reach(CompanyApproveActivity.class, 5000);
        app.waitForText("华南印刷有限公司", 10000);
        app.type(R.id.edit_enterprise_name, "");
        app.click(R.id.btn_common);
        toast("请填写企业名称");
    }

    /** J56 and the unpaid rule: ordering company VIP, also at a discount code's price, makes an order that stays unpaid, so the company is not VIP. */
    @Test
    public void companyVipOrderStaysUnpaid() {
        app.mine("13800000003");
        OperativeCenterActivity centre = companyCentre();
        assertEquals(View.GONE, centre.findViewById(R.id.img_company_vip).getVisibility());
        app.click(R.id.rl_operative_vip);
        app.reach(CompanyVipActivity.class, 5000);
        app.click(R.id.title_bar);
        app.reach(CompanyVipPayActivity.class, 5000);
        app.waitForText("¥998", 10000);
        app.waitForText("998.00", 5000);
        app.click(R.id.submit_coin_pay);
        app.idle(3000);
        // a discount code typed in 优惠信息 is checked (m=vip.check) once the field is left
        EditText code = (EditText) app.current().findViewById(R.id.discounts_info_select);
        code.requestFocus();
        code.setText("BOOK100");
        code.clearFocus();
        app.waitForText("898.00", 10000);
        // the order is then paid at the lower price: the stand-in takes the prepay
        int prepaid = AppDriver.calls("m=vip.vipRechargePrepay errno=0");
        app.click(R.id.submit_coin_pay);
        assertTrue("prepay at 898.00 refused: " + AppDriver.toast(), app.idleUntil(() -> AppDriver.calls("m=vip.vipRechargePrepay errno=0") > prepaid, 10000));
        app.back();
        app.back();
        app.back();
        app.tap("我的");
        app.idle(1500);
        assertEquals(View.GONE, companyCentre().findViewById(R.id.img_company_vip).getVisibility());
    }


    /** J57: a consultation received is marked done; a purchase order the company claimed waits under 未处理 and is marked done there. */
    @Test
    public void receivedConsultationIsCompleted() {
        app.mine("13800000001");
        OperativeCenterActivity centre = companyCentre();
        assertEquals(View.VISIBLE, centre.findViewById(R.id.img_company_vip).getVisibility());
        app.click(R.id.rl_operative_order);
        app.reach(OrderConsultActivity.class, 5000);
        RecyclerView open = app.page(1, R.id.order_consult_lv);
        assertTrue(AppDriver.rowTexts(open).contains("13800000002"));
        open.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_submit).performClick();
        app.idle(2000);
        RecyclerView done = app.page(2, R.id.order_consult_lv);
        assertTrue(AppDriver.rowTexts(done).contains("13800000002"));
        app.back();
        app.click(R.id.rl_operative_quiz);
        app.reach(OrderDingGouActivity.class, 5000);
        RecyclerView claimed = app.page(0, R.id.order_dinggou_lv);
        assertTrue(AppDriver.rowTexts(claimed).contains("古诗词里的节气"));
        View submit = claimed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.order_dinggou_submit);
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
        app.waitForToast("订单已处理", 10000);
    }

    /** J58: member management lists the company's members and their groups. */
    @Test
    public void memberManagementListsMembers() {
        app.mine("13800000001");
        companyCentre();
        app.click(R.id.rl_operative_cygl);
        app.reach(MemberManagementActivity.class, 5000);
        app.waitForText("张明", 10000);
        app.waitForText("王平", 10000);
        app.waitForText("合作作者", 10000);
    }

    /** J59: a book on sale is taken off sale and shows under 下架; an edit changes its price. */
    @Test
    public void bookIsUnshelvedAndEdited() {
        app.mine("13800000001");
        companyCentre();
        app.click(R.id.rl_operative_tsgl);
        app.reach(BookManagerActivity.class, 5000);
        RecyclerView onSale = app.page(2, R.id.book_manager_lv);
        View first = onSale.findViewHolderForAdapterPosition(0).itemView;
        String name = ((TextView) first.findViewById(R.id.book_manager_bookname)).getText().toString();
        first.findViewById(R.id.ll_submit).performClick();
        app.idle(1000);
        RecyclerView off = app.page(3, R.id.book_manager_lv);
        assertTrue(app.idleUntil(() -> AppDriver.rowTexts(off).contains(name), 10000));
        off.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.book_manager_edit).performClick();
        app.reach(EditBookManagerActivity.class, 5000);
        app.idleUntil(() -> ((TextView) app.current().findViewById(R.id.publish_book_isbn)).length() > 0, 10000);
        app.type(R.id.publish_book_pricing, "66.00");
        app.tap("发布");
        toast("修改成功");
        app.reach(BookManagerActivity.class, 10000);
    }

    /** Rule: editing a book to an ISBN the company already published is refused (errno -21). */
    @Test
    public void duplicateIsbnIsRefused() {
        app.mine("13800000001");
        companyCentre();
        app.click(R.id.rl_operative_tsgl);
        app.reach(BookManagerActivity.class, 5000);
        RecyclerView onSale = app.page(2, R.id.book_manager_lv);
        onSale.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.book_manager_edit).performClick();
        app.reach(EditBookManagerActivity.class, 5000);
        app.idleUntil(() -> app.text(R.id.publish_book_isbn).length() > 0, 10000);
        app.type(R.id.publish_book_isbn, "9787000000016".equals(app.text(R.id.publish_book_isbn)) ? "9787000000023" : "9787000000016");
        app.tap("发布");
        toast("该ISBN的图书已发布");
        app.reach(EditBookManagerActivity.class, 2000);
    }

    /** J55 (licence) and J59: a pending book's company sends its publication licence; the book goes on sale. */
    @Test
    public void licenceSentPutsPendingBookOnSale() throws Exception {
        galleryPhoto();
        app.mine("13800000001");
        companyCentre();
        app.click(R.id.rl_operative_tsgl);
        app.reach(BookManagerActivity.class, 5000);
        RecyclerView pending = app.page(0, R.id.book_manager_lv);
        View row = pending.findViewHolderForAdapterPosition(0).itemView;
        String name = ((TextView) row.findViewById(R.id.book_manager_bookname)).getText().toString();
        row.findViewById(R.id.ll_submit).performClick();
        app.reach(SubmitCompanyApproveActivity.class, 5000);
        app.click(R.id.btn_company_info_take_photo);
        tapInDialog("从手机相册选择");
        albumPhoto();
        app.reach(SubmitCompanyApproveActivity.class, 5000);
        app.idle(2000);
        app.click(R.id.btn_common);
        app.reach(BookManagerActivity.class, 10000);
        RecyclerView onSale = app.page(2, R.id.book_manager_lv);
        assertTrue(app.idleUntil(() -> AppDriver.rowTexts(onSale).contains(name), 10000));
    }

    /** J60: my orders open an order's detail; coupons lead to a new coupon and its face value. */
    @Test
    public void ordersAndCouponScreens() {
        app.mine("13800000001");
        app.click(R.id.ll_mine_order);
        app.reach(MyOrderActivity.class, 5000);
        RecyclerView orders = AppDriver.layout((RecyclerView) app.current().findViewById(R.id.mine_order_lv));
        orders.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.reach(MyOrderDetailActivity.class, 5000);
        app.back();
        app.back();
        app.click(R.id.ll_mine_coupon);
        app.reach(MyCouPonActivity.class, 5000);
        app.tap("添加");
        app.reach(MyCouponBuildActivity.class, 5000);
        app.click(R.id.ll_coupon_price);
        app.reach(MyCouPonPriceActivity.class, 5000);
    }

    /** J61 and its rule: the publish menu offers books only to the creator of a book company. */
    @Test
    public void bookEntryNeedsABookCompany() {
        app.login("13800000003", "123456");
        app.tap("发布");
        app.reach(PublishSelectActivity.class, 5000);
        app.click(R.id.tv_publish_book);
        toast("暂无发布图书的权限");
    }
    /** J61 (from a circle) and J62: in its own circle a book company publishes a book with a cover; it is on sale. */
    @Test
    public void bookIsPublishedFromTheCircle() throws Exception {
        app.mine("13800000001");
        app.click(R.id.ll_mine_company_circle);
        app.reach(MyCircleActivity.class, 5000);
        app.waitForText("示例出版社", 10000);
        app.tap("示例出版社");
        app.reach(CircleActivity.class, 5000);
        app.idle(1500);
        app.click(R.id.snack_add_iv);
        app.reach(CirclePublishSelectActivity.class, 5000);
        app.click(R.id.tv_publish_book);
        app.reach(PublishBookActivity.class, 10000);
        fillBook("夏夜的萤火虫", "9787000000108", null);
        app.tap("发布");
        toast("发布成功");
        app.idleUntil(() -> !(app.current() instanceof PublishBookActivity), 5000);
        app.back();
        app.back();
        app.back();
        companyCentre();
        app.click(R.id.rl_operative_tsgl);
        app.reach(BookManagerActivity.class, 5000);
        assertTrue(AppDriver.rowTexts(app.page(2, R.id.book_manager_lv)).contains("夏夜的萤火虫"));
    }

    /** Rule: a book company that is not verified cannot publish (errno -22) and is sent to verification. */
    @Test
    public void unverifiedCompanyCannotPublishBooks() throws Exception {
        app.login("13800000002", "123456");
        app.tap("发布");
        app.reach(PublishSelectActivity.class, 5000);
        app.click(R.id.tv_publish_book);
        app.reach(PublishBookActivity.class, 10000);
        fillBook("新华读本", "9787000000115", "新华书局");
        app.tap("发布");
        assertTrue(app.idleUntil(() -> dialogText().contains("书企未认证"), 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_ok).performClick();
        app.reach(CompanyApproveActivity.class, 5000);
    }

    /** J63: a headline is published in the headline circle and shows in my dynamics. */
    @Test
    public void headlineIsPublished() {
        app.login("13800000001", "123456");
        app.tap("发布");
        app.reach(PublishSelectActivity.class, 5000);
        app.click(R.id.tv_publish_headline);
        app.reach(PublishHeadLineActivity.class, 5000);
        app.type(R.id.activity_product_edit_name, "童书出口稳步增长");
        ((RichEditor) app.current().findViewById(R.id.richEditor)).setHtml("<p>今年前三季度童书版权输出同比增长。</p>");
        app.tap("发布");
        toast("发布成功");
        app.idleUntil(() -> !(app.current() instanceof PublishHeadLineActivity), 5000);
        closePublishMenus();
        app.tap("我的");
        app.idle(1500);
        app.click(R.id.ll_mine_dynamic);
        app.waitForText("童书出口稳步增长", 10000);
    }
    /** J64: a wanted post (求购) goes to the business circle; my dynamics list it and open it as a 求购 post. */
    @Test
    public void wantedPostIsPublished() {
        app.login("13800000001", "123456");
        app.tap("发布");
        app.reach(PublishSelectActivity.class, 5000);
        app.tap("发商机");
        app.tap("求购");
        app.reach(PublishBusinessChangeActivity.class, 5000);
        app.type(R.id.release_dynamic_et_title, "求购少儿科普丛书五百套");
        app.type(R.id.release_dynamic_et_content, "华东地区书店采购，要求正版。");
        app.type(R.id.release_dynamic_et_contact, "13800000001");
        app.tap("发布");
        toast("发布成功");
        app.idleUntil(() -> !(app.current() instanceof PublishBusinessChangeActivity), 5000);
        closePublishMenus();
        app.tap("我的");
        app.idle(1500);
        app.click(R.id.ll_mine_dynamic);
        app.waitForText("商务合作圈", 10000);
        app.tap("刚刚");
        app.waitForText("求购详情", 10000);
    }

    /** J65: a question asked from the publish menu shows under my questions. */
    @Test
    public void questionIsAsked() {
        app.login("13800000001", "123456");
        app.tap("发布");
        app.reach(PublishSelectActivity.class, 5000);
        app.tap("发商机");
        app.tap("提问");
        app.reach(PublishQuesstionActivity.class, 5000);
        app.type(R.id.release_dynamic_et_content, "绘本版权引进一般要多久？");
        app.tap("发布");
        toast("发布成功");
        app.idleUntil(() -> !(app.current() instanceof PublishQuesstionActivity), 5000);
        closePublishMenus();
        app.tap("我的");
        app.idle(1500);
        app.click(R.id.ll_my_quesstion);
        app.waitForText("绘本版权引进一般要多久？", 10000);
    }
}
