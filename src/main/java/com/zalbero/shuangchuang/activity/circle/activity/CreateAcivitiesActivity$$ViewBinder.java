/*
 * Wires each view field of the event-editing screen to its view in the layout, and releases those
 * fields again. bind looks up each id through the ButterKnife Finder and casts the view to the
 * field's declared type. unbind sets the same fields back to null. The activity calls
 * ButterKnife.bind(this) at the start of view setup in initView, so any listener or view access
 * there must come after that call. The two methods are expected to cover the same set of fields.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;

/**
 * ButterKnife uses this binder for CreateAcivitiesActivity. The generic bound lets it bind the
 * activity or any subclass, since it only touches fields the activity declares.
 */
public class CreateAcivitiesActivity$$ViewBinder<T extends com.zalbero.shuangchuang.activity.circle.activity.CreateAcivitiesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The banner is bound together with its container slideshowLayout; initView later resizes the
    // container from the screen width and fills the banner in initBanner.
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.createact_addpic_img, "field 'createactAddpicImg'");
    target.createactAddpicImg = finder.castView(view, R.id.createact_addpic_img, "field 'createactAddpicImg'");
    view = finder.findRequiredView(source, R.id.createact_back_img, "field 'createactBackImg'");
    target.createactBackImg = finder.castView(view, R.id.createact_back_img, "field 'createactBackImg'");
    view = finder.findRequiredView(source, R.id.slideshow_layout, "field 'slideshowLayout'");
    target.slideshowLayout = finder.castView(view, R.id.slideshow_layout, "field 'slideshowLayout'");
    // This is an EditText field. Its trimmed text becomes the event title on publish and preview,
    // and loaded data writes the title back into it.
    view = finder.findRequiredView(source, R.id.createact_name_et, "field 'createactNameEt'");
    target.createactNameEt = finder.castView(view, R.id.createact_name_et, "field 'createactNameEt'");
    view = finder.findRequiredView(source, R.id.createact_name_linear, "field 'createactNameLinear'");
    target.createactNameLinear = finder.castView(view, R.id.createact_name_linear, "field 'createactNameLinear'");
    // The unlimited-time and limited-time toggles are plain layouts. Their selected state, not a
    // checkbox, shows the current choice, and onClick flips both together.
    view = finder.findRequiredView(source, R.id.time_limit_no, "field 'timeLimitNo'");
    target.timeLimitNo = finder.castView(view, R.id.time_limit_no, "field 'timeLimitNo'");
    view = finder.findRequiredView(source, R.id.time_limit, "field 'timeLimit'");
    target.timeLimit = finder.castView(view, R.id.time_limit, "field 'timeLimit'");
    view = finder.findRequiredView(source, R.id.activity_time_layout, "field 'activityTimeLayout'");
    target.activityTimeLayout = finder.castView(view, R.id.activity_time_layout, "field 'activityTimeLayout'");
    view = finder.findRequiredView(source, R.id.start_time_text, "field 'startTimeText'");
    target.startTimeText = finder.castView(view, R.id.start_time_text, "field 'startTimeText'");
    view = finder.findRequiredView(source, R.id.activity_start_time_layout, "field 'activityStartTimeLayout'");
    target.activityStartTimeLayout = finder.castView(view, R.id.activity_start_time_layout, "field 'activityStartTimeLayout'");
    view = finder.findRequiredView(source, R.id.end_time_text, "field 'endTimeText'");
    target.endTimeText = finder.castView(view, R.id.end_time_text, "field 'endTimeText'");
    view = finder.findRequiredView(source, R.id.activity_end_time_layout, "field 'activityEndTimeLayout'");
    target.activityEndTimeLayout = finder.castView(view, R.id.activity_end_time_layout, "field 'activityEndTimeLayout'");
    view = finder.findRequiredView(source, R.id.select_time_layout, "field 'selectTimeLayout'");
    target.selectTimeLayout = finder.castView(view, R.id.select_time_layout, "field 'selectTimeLayout'");
    // The online and offline toggles work the same way as the time toggles. Choosing offline shows
    // selectRegionLayout, which holds the location rows bound below.
    view = finder.findRequiredView(source, R.id.on_the_line, "field 'onTheLine'");
    target.onTheLine = finder.castView(view, R.id.on_the_line, "field 'onTheLine'");
    view = finder.findRequiredView(source, R.id.off_the_line, "field 'offTheLine'");
    target.offTheLine = finder.castView(view, R.id.off_the_line, "field 'offTheLine'");
    view = finder.findRequiredView(source, R.id.activity_region_layout, "field 'activityRegionLayout'");
    target.activityRegionLayout = finder.castView(view, R.id.activity_region_layout, "field 'activityRegionLayout'");
    view = finder.findRequiredView(source, R.id.location_text, "field 'locationText'");
    target.locationText = finder.castView(view, R.id.location_text, "field 'locationText'");
    view = finder.findRequiredView(source, R.id.activity_location_layout, "field 'activityLocationLayout'");
    target.activityLocationLayout = finder.castView(view, R.id.activity_location_layout, "field 'activityLocationLayout'");
    // address_text is cast to the activity's EditText field even though its name ends in Text. The
    // location picker result writes into it, and its trimmed text is sent as the address.
    view = finder.findRequiredView(source, R.id.address_text, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.address_text, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.activity_address_layout, "field 'activityAddressLayout'");
    target.activityAddressLayout = finder.castView(view, R.id.activity_address_layout, "field 'activityAddressLayout'");
    view = finder.findRequiredView(source, R.id.select_region_layout, "field 'selectRegionLayout'");
    target.selectRegionLayout = finder.castView(view, R.id.select_region_layout, "field 'selectRegionLayout'");
    view = finder.findRequiredView(source, R.id.detail_text, "field 'detailText'");
    target.detailText = finder.castView(view, R.id.detail_text, "field 'detailText'");
    view = finder.findRequiredView(source, R.id.edit_activity_detail, "field 'editActivityDetail'");
    target.editActivityDetail = finder.castView(view, R.id.edit_activity_detail, "field 'editActivityDetail'");
    view = finder.findRequiredView(source, R.id.charge_text, "field 'chargeText'");
    target.chargeText = finder.castView(view, R.id.charge_text, "field 'chargeText'");
    view = finder.findRequiredView(source, R.id.charge_setting, "field 'chargeSetting'");
    target.chargeSetting = finder.castView(view, R.id.charge_setting, "field 'chargeSetting'");
    view = finder.findRequiredView(source, R.id.applicant_text, "field 'applicantText'");
    target.applicantText = finder.castView(view, R.id.applicant_text, "field 'applicantText'");
    view = finder.findRequiredView(source, R.id.applicant_write_layout, "field 'applicantWriteLayout'");
    target.applicantWriteLayout = finder.castView(view, R.id.applicant_write_layout, "field 'applicantWriteLayout'");
    // The sponsor name and phone views are EditTexts. Both are required before publish or preview
    // can start, and both are filled from loaded event data.
    view = finder.findRequiredView(source, R.id.sponsor_edit, "field 'sponsorEdit'");
    target.sponsorEdit = finder.castView(view, R.id.sponsor_edit, "field 'sponsorEdit'");
    view = finder.findRequiredView(source, R.id.sponsor_layout, "field 'sponsorLayout'");
    target.sponsorLayout = finder.castView(view, R.id.sponsor_layout, "field 'sponsorLayout'");
    view = finder.findRequiredView(source, R.id.sponsor_telephone, "field 'sponsorTelephone'");
    target.sponsorTelephone = finder.castView(view, R.id.sponsor_telephone, "field 'sponsorTelephone'");
    view = finder.findRequiredView(source, R.id.sponsor_contact_layout, "field 'sponsorContactLayout'");
    target.sponsorContactLayout = finder.castView(view, R.id.sponsor_contact_layout, "field 'sponsorContactLayout'");
    // The QR image view shows either a newly picked local file or the server QR image loaded with
    // existing event data.
    view = finder.findRequiredView(source, R.id.activity_code_image, "field 'activityCodeImage'");
    target.activityCodeImage = finder.castView(view, R.id.activity_code_image, "field 'activityCodeImage'");
    view = finder.findRequiredView(source, R.id.activity_code_layout, "field 'activityCodeLayout'");
    target.activityCodeLayout = finder.castView(view, R.id.activity_code_layout, "field 'activityCodeLayout'");
    // Both buttons start the same submit steps in onClick. The release button sets syw to true,
    // and the preview button sets it to false.
    view = finder.findRequiredView(source, R.id.preview_button, "field 'previewButton'");
    target.previewButton = finder.castView(view, R.id.preview_button, "field 'previewButton'");
    view = finder.findRequiredView(source, R.id.release_right_now, "field 'releaseRightNow'");
    target.releaseRightNow = finder.castView(view, R.id.release_right_now, "field 'releaseRightNow'");
    // parentLayout is handed to VaryViewHelper to swap between loading, error and data views.
    // scrollView gets the overscroll bounce.
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.parent_layout, "field 'parentLayout'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    target.convenientBanner = null;
    target.createactAddpicImg = null;
    target.createactBackImg = null;
    target.slideshowLayout = null;
    target.createactNameEt = null;
    target.createactNameLinear = null;
    target.timeLimitNo = null;
    target.timeLimit = null;
    target.activityTimeLayout = null;
    target.startTimeText = null;
    target.activityStartTimeLayout = null;
    target.endTimeText = null;
    target.activityEndTimeLayout = null;
    target.selectTimeLayout = null;
    target.onTheLine = null;
    target.offTheLine = null;
    target.activityRegionLayout = null;
    target.locationText = null;
    target.activityLocationLayout = null;
    target.addressText = null;
    target.activityAddressLayout = null;
    target.selectRegionLayout = null;
    target.detailText = null;
    target.editActivityDetail = null;
    target.chargeText = null;
    target.chargeSetting = null;
    target.applicantText = null;
    target.applicantWriteLayout = null;
    target.sponsorEdit = null;
    target.sponsorLayout = null;
    target.sponsorTelephone = null;
    target.sponsorContactLayout = null;
    target.activityCodeImage = null;
    target.activityCodeLayout = null;
    target.previewButton = null;
    target.releaseRightNow = null;
    target.parentLayout = null;
    target.scrollView = null;
  }
}
