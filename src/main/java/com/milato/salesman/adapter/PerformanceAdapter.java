/*
 * Lists performance figures, one row per PerformanceModel, each with a title and values for today,
 * week and month. All rows share one layout and holder type, whose views ButterKnife binds when
 * the holder is created.
 */
package com.milato.salesman.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milato.salesman.R;
import com.milato.salesman.model.PerformanceModel;

import java.util.ArrayList;

public class PerformanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private ArrayList<PerformanceModel> list;

  public PerformanceAdapter(ArrayList<PerformanceModel> list) {
    this.list = list;
  }


  /**
   * Swaps in a new list, used as passed, and redraws all rows.
   */
  public void setList(ArrayList<PerformanceModel> list) {
    this.list = list;
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.performance_item_nomal_layout, parent, false);
    return new NomalViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    PerformanceModel model = list.get(position);

    // The cast holds because onCreateViewHolder only ever creates NomalViewHolder.
    NomalViewHolder nomalHolder = (NomalViewHolder) holder;
    nomalHolder.tvTitle.setText(model.getTitle());
    nomalHolder.tvTodayValue.setText(model.getToday());
    nomalHolder.tvWeekValue.setText(model.getWeek());
    nomalHolder.tvMonthValue.setText(model.getMonth());
    // The same note string goes under all three period values, so the three notes read alike.
    nomalHolder.tvTodayNote.setText(model.getNote());
    nomalHolder.tvWeekNote.setText(model.getNote());
    nomalHolder.tvMonthNote.setText(model.getNote());

  }


  @Override
  public int getItemCount() {
    return list.size();
  }

  static class NomalViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_today_value)
    TextView tvTodayValue;
    @Bind(R.id.tv_today_note)
    TextView tvTodayNote;
    @Bind(R.id.tv_week_value)
    TextView tvWeekValue;
    @Bind(R.id.tv_week_note)
    TextView tvWeekNote;
    @Bind(R.id.tv_month_value)
    TextView tvMonthValue;
    @Bind(R.id.tv_month_note)
    TextView tvMonthNote;

    NomalViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

}
