/*
 * Feeds a list of TradingCommonBean members into a list widget, drawing one row per member with a
 * name, an optional role label and a round avatar. setList swaps the data and asks the widget to
 * redraw. getView then reuses rows through a ViewHolder kept in each row's tag. A member with an
 * avatar path gets that image through Glide; one without gets a text avatar made from the last two
 * characters of the name, tinted by row position.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.TradingCommonBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.view.CircleTextImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class TradingAreaAdapter extends BaseAdapter{
	private List<TradingCommonBean> list;
	private String circleid;
	private ViewHolder holder;

	/**
	 * Takes a raw List and assigns it unchecked to the typed field; notifyDataSetChanged makes the
	 * widget call getCount and getView again.
	 */
	public void setList(List list) {
		this.list = list;
		notifyDataSetChanged();
	}
	public void setCircleid(String circleid) {
		this.circleid = circleid;
	}

	@Override
	public int getCount() {
		// A null list reads as zero rows, so nothing is drawn before setList is called.
		return list == null ? 0 : list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public TradingCommonBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent)    {
		// A fresh row is inflated and its holder stored as the tag; a recycled row hands back the
		// holder stored earlier, so the view lookups run once per row view.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.item_trading_area, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The full name wins when present; otherwise the nickname is shown.
		if(TextUtils.isEmpty(list.get(position).getFullName())){
			holder.tradingName.setText(list.get(position).getNickname());
		}else{
			holder.tradingName.setText(list.get(position).getFullName());
		}
		String role=list.get(position).getRole();//1管理员2圈主
		String memberid=list.get(position).getMemberid();
		String iscreator=list.get(position).getIsCreator();
		String uuid=list.get(position).getUuid();
		// Only role "2" or "1" shows the label; any other value, null included, makes it
		// INVISIBLE, which still keeps its space in the row.
		if(!TextUtils.isEmpty(role) && "2".equals(role)){
			holder.tradingPosition.setVisibility(View.VISIBLE);
			holder.tradingPosition.setText("圈主");
			holder.tradingPosition.setBackgroundResource(R.drawable.shape_singletag_3);

		}else if(!TextUtils.isEmpty(role) && "1".equals(role)){
			holder.tradingPosition.setText("管理员");
			holder.tradingPosition.setBackgroundResource(R.drawable.shape_singletag_1);
			holder.tradingPosition.setVisibility(View.VISIBLE);


		}else{
			holder.tradingPosition.setVisibility(View.INVISIBLE);
		}
		if(TextUtils.isEmpty(list.get(position).getFullName())){
			holder.tradingName.setText(list.get(position).getNickname());
		}else{
			holder.tradingName.setText(list.get(position).getFullName());
		}
		// The avatar text is cleared first in both branches because a recycled row may still carry
		// another member's initials.
		if (!TextUtils.isEmpty(list.get(position).getAvatar())){
			holder.roundIcon.setText("");
			Glide.with(parent.getContext().getApplicationContext()).
					load(BaseContent.getCompleteImageUrl(list.get(position).getAvatar())).into(holder.roundIcon);
		}else {
			//文字
			holder.roundIcon.setText("");
			Glide.with(parent.getContext().getApplicationContext()).
					load("").into(holder.roundIcon);
			if(TextUtils.isEmpty(list.get(position).getFullName())){
				String nickname = list.get(position).getNickname();
				if(!TextUtils.isEmpty(nickname)) {
					if (nickname.length() > 1) {
						// Keeps the last two characters, so a nickname "abcd" shows "cd"; a
						// one-character name is shown whole.
						nickname = nickname.substring(nickname.length() - 2);
						holder.roundIcon.setText(nickname);
					}else{
						holder.roundIcon.setText(nickname);
					}
				}
			}else{
				String fullname = list.get(position).getFullName();
				if (fullname.length() > 1) {
					fullname = fullname.substring(fullname.length() - 2);
					holder.roundIcon.setText(fullname);
				}else{
					holder.roundIcon.setText(fullname);
				}
			}
			holder.roundIcon.setTextColor(Color.WHITE);

			// The fill colour cycles every five rows: row 7 takes case 2, and so does row 12. The
			// colour is only set for rows without an avatar path.
			switch (position % 5) {
				case 0:
					holder.roundIcon.setFillColor(Color.parseColor("#16c294"));
					break;
				case 1:
					holder.roundIcon.setFillColor(Color.parseColor("#4ea9ea"));
					break;
				case 2:
					holder.roundIcon.setFillColor(Color.parseColor("#f9d73a"));
					break;
				case 3:
					holder.roundIcon.setFillColor(Color.parseColor("#d188e2"));
					break;
				case 4:
					holder.roundIcon.setFillColor(Color.parseColor("#f7b45d"));
					break;
			}
		}
		return convertView;
	}

	/**
	 * Holds the three row views, filled by ButterKnife.bind through the matching ViewBinder when
	 * the row is first inflated.
	 */
	static class ViewHolder{
		@Bind(R.id.round_icon) CircleTextImageView roundIcon;
		@Bind(R.id.trading_name) TextView tradingName;
		@Bind(R.id.trading_position) TextView tradingPosition;
		ViewHolder(View view){
			ButterKnife.bind(this, view);
		}
	}
}
