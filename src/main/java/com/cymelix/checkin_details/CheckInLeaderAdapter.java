/*
 * Shows one of three leaderboard lists in a RecyclerView, picked by a fixed mode given to the
 * constructor. getItemCount and onBindViewHolder use the same mode switch, so the rows counted are
 * the rows bound. Each row gets a 1-based rank, the user name, a score formatted to at most two
 * decimals, and a green, grey or red style chosen by the item's colour flag. The red style can
 * replace the score text with a failure string, so styling runs after the score is written.
 */
package com.cymelix.checkin_details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.CheckInResult;
import com.heapanalytics.android.internal.HeapInternal;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class CheckInLeaderAdapter extends RecyclerView.Adapter<CheckInLeaderAdapter.ViewHolder> {
  /**
   * These defaults are overwritten by the constructor and may end up null, which is why each use
   * checks for null.
   */
  private ArrayList<CheckInResult.AllCheckInAverageList> allCheckInList = new ArrayList<>();
  
  private ArrayList<CheckInResult.AllvsBaselineCompareList> allVsBaselineList = new ArrayList<>();
  
  private ArrayList<CheckInResult.LastCheckInAverageList> lastCheckInList = new ArrayList<>();
  
  // 0 = last check-in, 1 = all check-ins, 2 = all vs baseline
  private int mode = 0;
  
  /**
   * The lists are stored by reference, not copied; only the list picked by mode is ever read.
   */
  public CheckInLeaderAdapter(ArrayList<CheckInResult.LastCheckInAverageList> lastCheckInList, ArrayList<CheckInResult.AllCheckInAverageList> allCheckInList, ArrayList<CheckInResult.AllvsBaselineCompareList> allVsBaselineList, int mode) {
    this.mode = mode;
    this.lastCheckInList = lastCheckInList;
    this.allCheckInList = allCheckInList;
    this.allVsBaselineList = allVsBaselineList;
  }
  
  /**
   * Example: mode 1 with five all-check-in items returns 5. A null selected list, or any mode
   * other than 0, 1 or 2, returns 0, so no rows are bound.
   */
  @Override
  public int getItemCount() {
    int i = this.mode;
    if (i != 0) {
      if (i != 1) {
        if (i == 2) {
          ArrayList<CheckInResult.AllvsBaselineCompareList> arrayList = this.allVsBaselineList;
          if (arrayList != null)
            return arrayList.size(); 
        } 
      } else {
        ArrayList<CheckInResult.AllCheckInAverageList> arrayList = this.allCheckInList;
        if (arrayList != null)
          return arrayList.size(); 
      } 
    } else {
      ArrayList<CheckInResult.LastCheckInAverageList> arrayList = this.lastCheckInList;
      if (arrayList != null)
        return arrayList.size(); 
    } 
    return 0;
  }
  
  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    // Mirrors getItemCount, so position always indexes the same list whose size was reported.
    int i = this.mode;
    if (i != 0) {
      if (i != 1) {
        if (i == 2) {
          ArrayList<CheckInResult.AllvsBaselineCompareList> arrayList = this.allVsBaselineList;
          if (arrayList != null)
            holder.bindAllVsBaseline(position, arrayList.get(position)); 
        } 
      } else {
        ArrayList<CheckInResult.AllCheckInAverageList> arrayList = this.allCheckInList;
        if (arrayList != null)
          holder.bindAllCheckIn(position, arrayList.get(position)); 
      } 
    } else {
      ArrayList<CheckInResult.LastCheckInAverageList> arrayList = this.lastCheckInList;
      if (arrayList != null)
        holder.bindLastCheckIn(position, arrayList.get(position)); 
    } 
  }
  
  @Override
  @NonNull
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches row views itself; parent is passed only
    // so the row's layout params are resolved.
    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_check_in_leader, parent, false));
  }
  
  /**
   * The pattern keeps at most two decimals and drops trailing zeros: 3.456 gives "3.46", 2.0 gives
   * "2" and -2.5 gives "-2.5". English symbols keep the decimal point a '.' whatever the device
   * locale. A null value gives "0".
   */
  public String formatScore(Double value) {
    if (value == null)
      return "0"; 
    DecimalFormat decimalFormat = new DecimalFormat("#.##");
    decimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    return decimalFormat.format(value);
  }
  
  /**
   * Inner (non-static) so binding methods can call the outer adapter's formatScore.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.clMain)
    public ConstraintLayout clMain;
    
    @BindView(R.id.tvNumber)
    public AppCompatTextView tvNumber;
    
    @BindView(R.id.tvScore)
    public AppCompatTextView tvScore;
    
    @BindView(R.id.tvUserName)
    public AppCompatTextView tvUserName;
    
    public ViewHolder(@NonNull View view) {
      super(view);
      // Fills the @BindView fields through the generated holder binding class.
      ButterKnife.bind(this, view);
    }
    
    // 1 = green, 2 = grey, 3 = red
    private void applyColorFlag(int colorFlag, boolean isBaseline, Double value) {
      // A flag other than 1, 2 or 3 applies no style, so the row keeps whatever colours it already
      // had.
      if (colorFlag != 1) {
        if (colorFlag != 2) {
          if (colorFlag == 3)
            setRedStyle(isBaseline, value); 
        } else {
          setGreyStyle();
        } 
      } else {
        setGreenStyle();
      } 
    }
    
    public void bindAllCheckIn(int position, CheckInResult.AllCheckInAverageList item) {
      // The name is written only when present and non-empty; otherwise tvUserName is left as it
      // was.
      if (item.getUserName() != null && !item.getUserName().isEmpty())
        HeapInternal.suppress_android_widget_TextView_setText(this.tvUserName, item.getUserName()); 
      HeapInternal.suppress_android_widget_TextView_setText(this.tvNumber, String.valueOf(position + 1));
      HeapInternal.suppress_android_widget_TextView_setText(this.tvScore, String.valueOf(CheckInLeaderAdapter.this.formatScore(item.getTotalAverageValue())));
      // Must follow the score write: for a red flag, setRedStyle replaces that text with the
      // failure string.
      applyColorFlag(item.getColorFlag(), false, item.getTotalAverageValue());
    }
    
    public void bindAllVsBaseline(int position, CheckInResult.AllvsBaselineCompareList item) {
      if (item.getUserName() != null && !item.getUserName().isEmpty())
        HeapInternal.suppress_android_widget_TextView_setText(this.tvUserName, item.getUserName()); 
      HeapInternal.suppress_android_widget_TextView_setText(this.tvNumber, String.valueOf(position + 1));
      // Non-negative differences get an explicit plus sign: 1.5 shows "+1.5" and 0 shows "+0".
      // Negative values already carry "-" from formatScore.
      if (item.getScaleValueDifference() >= 0.0D) {
        HeapInternal.suppress_android_widget_TextView_setText(this.tvScore, "+" + CheckInLeaderAdapter.this.formatScore(item.getScaleValueDifference()));
      } else {
        HeapInternal.suppress_android_widget_TextView_setText(this.tvScore, String.valueOf(CheckInLeaderAdapter.this.formatScore(item.getScaleValueDifference())));
      } 
      // Passes isBaseline true, so a red row keeps its numeric difference unless that difference
      // is zero.
      applyColorFlag(item.getColorFlag(), true, item.getScaleValueDifference());
    }
    
    public void bindLastCheckIn(int position, CheckInResult.LastCheckInAverageList item) {
      if (item.getUserName() != null && !item.getUserName().isEmpty())
        HeapInternal.suppress_android_widget_TextView_setText(this.tvUserName, item.getUserName()); 
      HeapInternal.suppress_android_widget_TextView_setText(this.tvNumber, String.valueOf(position + 1));
      HeapInternal.suppress_android_widget_TextView_setText(this.tvScore, CheckInLeaderAdapter.this.formatScore(item.getAverageValue()));
      applyColorFlag(item.getColorFlag(), false, item.getAverageValue());
    }
    
    public void setGreenStyle() {
      this.clMain.setBackgroundResource(R.drawable.ic_corner_16_green_border);
      this.tvNumber.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_white));
      this.tvNumber.setBackgroundDrawable(ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.ic_green_round));
      this.tvScore.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_green_00));
    }
    
    public void setGreyStyle() {
      this.clMain.setBackgroundResource(R.drawable.corner_radious_16_grey_6_border);
      this.tvNumber.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_gary));
      this.tvNumber.setBackgroundDrawable(ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.ic_light_green_round));
      this.tvScore.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_gary));
    }
    
    public void setRedStyle(boolean isBaseline, Double value) {
      this.clMain.setBackgroundResource(R.drawable.ic_corner_16_red_border);
      this.tvNumber.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_white));
      this.tvNumber.setBackgroundDrawable(ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.ic_red_round));
      this.tvScore.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_red_00));
      // With isBaseline true, value is unboxed here, so it must not be null. Example: a baseline
      // difference of -1.25 stays "-1.25" in red, while 0.0 becomes the failure text.
      if (isBaseline && value.doubleValue() == 0.0D) {
        HeapInternal.suppress_android_widget_TextView_setText(this.tvScore, this.itemView.getContext().getString(R.string.text_failed));
      } else if (!isBaseline) {
        // In the two non-baseline modes, a red row always shows the failure text instead of its
        // average.
        HeapInternal.suppress_android_widget_TextView_setText(this.tvScore, this.itemView.getContext().getString(R.string.text_failed));
      } 
    }
  }
}
