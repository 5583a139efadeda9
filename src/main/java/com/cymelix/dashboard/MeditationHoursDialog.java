package com.cymelix.dashboard;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.greendao.db.MeditationHours;
import com.cymelix.greendao.db.MeditationHoursDao;
import com.cymelix.model.MeditationHoursModel;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The dashboard's mindful time: fetches the hours per section and period (get_meditation_hours_url)
 * into the MeditationHours table, reads them back for a period, and offers the week / month / year
 * choice, which is kept as the user's meditation filter.
 */
public class MeditationHoursDialog {

    public interface HoursCallback {
        void onSuccess();

        void onFailure();
    }

    private final Activity activity;
    private final HoursCallback callback;
    private final Globals globals;

    public MeditationHoursDialog(Activity activity, HoursCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.globals = (Globals) activity.getApplicationContext();
    }

    public static AppConstants.TimeFilter filterById(int id) {
        for (AppConstants.TimeFilter filter : AppConstants.TimeFilter.values()) {
            if (filter.getId() == id) return filter;
        }
        // An unknown id falls back to the week.
        return AppConstants.TimeFilter.WEEK;
    }

    /** The colour with its alpha set to the given fraction (0 to 1) */
    public static int withAlpha(int color, float alpha) {
        // The fraction is clamped to 0..1 before scaling, e.g. 0.5 gives alpha 128.
        return ColorUtils.setAlphaComponent(color, Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
    }

    /**
     * The stored hours of one period for Neurosync, Meditate and Learn, in that order (the order of
     * the dashboard's arcs).
     */
    public ArrayList<MeditationHours> queryHours(int filterId) {
        ArrayList<MeditationHours> hours = new ArrayList<>();
        // A section with no stored row is left out. The list can then be shorter than three, and
        // an index no longer names a fixed section.
        int[] types = {AppConstants.NavigationSection.Neurosync.getId(), AppConstants.NavigationSection.Meditate.getId(), AppConstants.NavigationSection.Learn.getId()};
        for (int type : types) {
            MeditationHours row = globals.getMeditationHoursDao2().queryBuilder()
                    .where(MeditationHoursDao.Properties.FilterId.eq(filterId), MeditationHoursDao.Properties.TypeId.eq(type))
                    .limit(1).unique();
            if (row != null) hours.add(row);
        }
        return hours;
    }

    /** Fetches the hours anew; the callback hears whether the stored ones are current */
    public void refresh() {
        // Offline, the stored hours stay as they are and the caller hears of a failure.
        if (!NetworkUtils.isOnlineOrShowDialog(activity, false)) {
            callback.onFailure();
            return;
        }
        String api = activity.getString(R.string.server_url) + activity.getString(R.string.get_meditation_hours_url);
        new ServerRequest(activity, api, new JSONObject(), false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                MeditationHoursModel model = new Gson().fromJson(response.toString(), MeditationHoursModel.class);
                // An unsuccessful or empty answer leaves the stored rows untouched.
                if (model != null && model.getIsSuccess() && model.getData() != null) {
                    MeditationHoursDao dao = globals.getMeditationHoursDao2();
                    // The table is replaced as a whole, for every period, not merged.
                    dao.deleteAll();
                    dao.insertInTx(model.getData());
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                callback.onFailure();
            }
        }).send();
    }

    /** The text with its start..end part in bold and larger, as the dashboard's figures are */
    public CharSequence formatHeader(String text, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        // The bounds are clamped to the text, e.g. 3..10 on a five-letter text becomes 3..5. A
        // start past the end gives an empty span.
        int from = Math.max(0, Math.min(start, text.length()));
        int to = Math.max(from, Math.min(end, text.length()));
        spannable.setSpan(new StyleSpan(Typeface.BOLD), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.3f), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** Lets the user pick week, month or year; the choice is saved, then onChanged runs */
    public void showFilterDialog(Activity context, Runnable onChanged) {
        AppConstants.TimeFilter[] filters = AppConstants.TimeFilter.values();
        String[] names = new String[filters.length];
        int checked = 0;
        for (int i = 0; i < filters.length; i++) {
            names[i] = context.getString(filters[i].getName());
            // If the saved filter matches none, the first choice is checked.
            if (filters[i].getId() == globals.getMeditationFilter()) checked = i;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.text_mindful_time)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    // Saved before onChanged runs, so onChanged reads the new filter.
                    globals.saveMeditationFilter(filters[which].getId());
                    dialog.dismiss();
                    onChanged.run();
                })
                .show();
    }
}
