/*
 * Handles broadcasts from the JPush push library: every intent is logged with its extras, and
 * registration, custom-message, rich-push and connection events are only logged. Notification
 * events carry a JSON extra, which is parsed into a ReceiverBean. A received notification passes
 * the bean to receivedswitchType. An opened notification passes it to switchType, which picks a
 * target screen from the bean's act value and starts it in a new task, or starts the splash screen
 * when parsing yields null.
 */
package com.zalbero.shuangchuang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zalbero.shuangchuang.activity.common.SplashActivity;
import com.zalbero.shuangchuang.activity.main.MainActivity;
import com.zalbero.shuangchuang.activity.mine.MessageDetailInfoActivity;
import com.zalbero.shuangchuang.activity.mine.MessageNotifyListActivity;
import com.zalbero.shuangchuang.activity.mine.MineCollectionListActivity;
import com.zalbero.shuangchuang.activity.mine.MineCommentsListActivity;
import com.zalbero.shuangchuang.activity.mine.MyFansActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.ReceiverBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.RegLoginUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver 
{
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		// Actions are compared as literal strings, and getAction() is read again for each test; an
		// action that matches none reaches the last branch, which only logs it.
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: "
					+ bundle.getString("cn.jpush.android.MESSAGE"));
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {


				Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			String json_data = bundle.getString("cn.jpush.android.EXTRA");
				// A notification without an EXTRA string is only logged; the same null guard
				// applies when it is opened.
				if (json_data != null){

					ReceiverBean receiverBean = FastJsonUtils.parseObject(json_data,ReceiverBean.class);

					if (receiverBean != null)
						receivedswitchType(receiverBean,context);
				}

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

			String json_data = bundle.getString("cn.jpush.android.EXTRA");
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知" + json_data);
			if (json_data != null){

				ReceiverBean receiverBean = FastJsonUtils.parseObject(json_data,ReceiverBean.class);

				if (receiverBean != null)
					switchType(receiverBean,context);
				else{
					// A null bean still opens the app through SplashActivity. NEW_TASK is required
					// because a receiver Context is not an Activity, and CLEAR_TOP closes screens
					// above an existing splash instance in that task.
					Intent intent1 = new Intent(context,SplashActivity.class);
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent1);
				}
			}
		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

		} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle)
	{
		// Builds one line per extra for the debug log. NOTIFICATION_ID and CONNECTION_CHANGE are
		// read with getInt and getBoolean because their values are not strings. The JSON extra
		// becomes one line per top-level key: for example, {"act":"userFocus","id":"5"} gives two
		// lines, such as key:cn.jpush.android.EXTRA, value: [act - userFocus].
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}
				try
				{
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = json.keys();
					while (it.hasNext())
					{
					String myKey = it.next().toString();
					sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// Parsing is the only step that can throw here, so malformed JSON adds no
					// lines for the extra and only logs an error.
					Log.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private void receivedswitchType(ReceiverBean receiverBean,Context context){



		// A null act is mapped to an empty string because switching on a null String throws
		// NullPointerException. Default is written first but matches only when no case does, and
		// it then falls through into the teamSubmit branch.
		switch (receiverBean.getAct() == null ? "" : receiverBean.getAct()){

			default:
			case "teamSubmit":// 团队申请


				break;


			case "teamVip":


				break;

			case "activityPay":


				break;

			case "balanceWithdraw"://余额提现


				break;

			case "balanceRecharge"://余额充值


				break;

			case "posterList":


				break;

		}
	}

	private void switchType(ReceiverBean receiverBean,Context context){

		Intent i = new Intent();

		// Same null-to-empty mapping: an act of null, "" or any unlisted value reaches default and
		// opens MainActivity.
		switch (receiverBean.getAct() == null ? "" : receiverBean.getAct()){

			default:
				i.setClass(context,MainActivity.class);
				break;
			case "consultOrder":// 询价

				i.setClass(context,MessageNotifyListActivity.class);
				break;

			case "teamVip":
				RegLoginUtils.isLogin(context, new RegLoginUtils.LoginCallBack() {
					@Override
					public void isLogined() {
					}
				});
				break;

			case "userQuitCircle"://退团提示

				i.setClass(context,MessageNotifyListActivity.class);

				break;

			case "newTeamUser"://新团成员


				break;

			case "userJoinCircle"://加团提示

				i.setClass(context,MessageNotifyListActivity.class);


				break;

			case "publishDynamic":
				//发布动态


				break;

			case "userFocus":

				i.setClass(context, MyFansActivity.class);
				// The fans screen receives the current user's own stored id and uuid under
				// memberid2 and uuid2, not any value from the notification.
				i.putExtra("memberid2", MyApplication.getInstance().getBaseSharePreference().readUserId());
				i.putExtra("uuid2", MyApplication.getInstance().getBaseSharePreference().readUuId());
				break;

			case "dynamicCommentReply":
				// The target is set only inside isLogined, so i has a component at the
				// startActivity check only if RegLoginUtils calls it before isLogin returns.
				RegLoginUtils.isLogin(context, new RegLoginUtils.LoginCallBack() {
					@Override
					public void isLogined() {
						i.setClass(context,MineCommentsListActivity.class);
						i.putExtra("type","2");
						i.putExtra("title","评论");
					}
				});
				break;

			case "dynamicComment":
				RegLoginUtils.isLogin(context, new RegLoginUtils.LoginCallBack() {
					@Override
					public void isLogined() {
						i.setClass(context,MineCommentsListActivity.class);
						i.putExtra("type","2");
						i.putExtra("title","评论");
					}
				});

				break;

			case "dynamicFavour":
				RegLoginUtils.isLogin(context, new RegLoginUtils.LoginCallBack() {
					@Override
					public void isLogined() {

						// Favour notifications go to MessageDetailInfoActivity with type "3",
						// while the comment and collect cases use list screens.
						i.setClass(context,MessageDetailInfoActivity.class);
						i.putExtra("type","3");
						i.putExtra("title","点赞");
					}
				});

				break;

			case "dynamicCollect":

				RegLoginUtils.isLogin(context, new RegLoginUtils.LoginCallBack() {
					@Override
					public void isLogined() {

						i.setClass(context,MineCollectionListActivity.class);
						i.putExtra("type","4");
						i.putExtra("title","收藏");
					}
				});


				break;

		}

		// Same flags as the splash fallback, because the receiver Context needs NEW_TASK. An act
		// with no screen (or a login asked for first) leaves i without a target: nothing to start.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (i.getComponent() != null) context.startActivity(i);
	}



}
