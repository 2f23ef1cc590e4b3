/*
 * Connects the three views of one trading-area list row to a TradingAreaAdapter.ViewHolder. bind
 * looks up each view by id in the source row and casts it into the matching holder field, failing
 * with the quoted field name if an id is absent. unbind clears those same fields so the holder no
 * longer keeps the views.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;

public class TradingAreaAdapter$ViewHolder$$ViewBinder<T extends TradingAreaAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.round_icon, "field 'roundIcon'");
    target.roundIcon = finder.castView(view, R.id.round_icon, "field 'roundIcon'");
    view = finder.findRequiredView(source, R.id.trading_name, "field 'tradingName'");
    target.tradingName = finder.castView(view, R.id.trading_name, "field 'tradingName'");
    view = finder.findRequiredView(source, R.id.trading_position, "field 'tradingPosition'");
    target.tradingPosition = finder.castView(view, R.id.trading_position, "field 'tradingPosition'");
  }

  @Override public void unbind(T target) {
    target.roundIcon = null;
    target.tradingName = null;
    target.tradingPosition = null;
  }
}
