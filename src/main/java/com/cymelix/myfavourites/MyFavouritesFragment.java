/*
 * Lists the programs the favourites endpoint returns and lets the user open or unlike each one.
 * Every onResume refetches the list. A successful response replaces the shared favourites list,
 * which the inner adapter reads directly, and showList then refreshes the adapter and toggles the
 * empty-state text. Tapping a row looks the program up in the local database and hands it, with a
 * menu built from its category and that category's programs, to ProgramLauncher. The remove button
 * posts an unlike and, on success, drops that entry from the same list.
 */
package com.cymelix.myfavourites;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.Programs;
import com.cymelix.greendao.db.ProgramsDao;
import com.cymelix.model.MainMenu;
import com.cymelix.model.MyFavoritesListModel;
import com.cymelix.program.ProgramLauncher;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ApiClient;

/**
 * My Favourites: the programs the user has liked (get_favourites_url). A row opens its program as
 * the content screens do; Remove unlikes it.
 */
public class MyFavouritesFragment extends BaseActivityFragment {

    private Globals globals;
    private RecyclerView rv_list;
    private TextView tv_no_data;
    /**
     * Sole data source of the adapter and changed by both network callbacks, so every change is
     * followed by showList to keep the RecyclerView in step.
     */
    private final ArrayList<MyFavoritesListModel.ProgramList> favourites = new ArrayList<>();
    /**
     * Created with the fragment, before any view exists; it is attached to rv_list in
     * onCreateView.
     */
    private final FavouritesAdapter adapter = new FavouritesAdapter();

    /**
     * Factory that puts the upper-cased screen title and the Other navigation section into the
     * arguments; use it instead of the constructor so those arguments are set.
     */
    public static MyFavouritesFragment newInstance(Context context) {
        MyFavouritesFragment fragment = new MyFavouritesFragment();
        Bundle args = new Bundle();
        args.putString("Title", context.getString(R.string.action_my_favourite).toUpperCase());
        args.putSerializable("TabType", AppConstants.NavigationSection.Other);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object is cast to Globals, which supplies the DAOs and category lookups
        // that openProgram uses.
        globals = (Globals) getHostActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_screen, container, false);
        rv_list = view.findViewById(R.id.rv_list);
        tv_no_data = view.findViewById(R.id.tv_no_data);
        tv_no_data.setText(R.string.text_no_favourites);
        rv_list.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        rv_list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume means favourites changed on another screen show up when the
        // user comes back.
        loadFavourites();
    }

    private void loadFavourites() {
        // Offline, the list is redrawn with whatever it already holds (nothing on a first load),
        // so the empty-state text shows rather than a blank screen.
        if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) {
            showList();
            return;
        }
        String api = getString(R.string.server_url) + getString(R.string.get_favourites_url);
        // The request body is an empty JSON object; this screen sends no parameters of its own.
        new ServerRequest(getHostActivity(), api, new JSONObject(), true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                MyFavoritesListModel model = new Gson().fromJson(response.toString(), MyFavoritesListModel.class);
                // Cleared before the success check, so a failed response leaves an empty list
                // rather than stale rows.
                favourites.clear();
                if (model.getIsSuccess() && model.getData() != null && model.getData().getPrograms() != null
                        && model.getData().getPrograms().getProgramList() != null) {
                    favourites.addAll(model.getData().getPrograms().getProgramList());
                } else if (!model.getIsSuccess()) {
                    Globals.showNormalToast(getHostActivity(), model.getMessage());
                }
                // The response can arrive after the fragment is detached; showList touches
                // tv_no_data, so it is skipped then.
                if (isAdded()) showList();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // An error leaves the list and the views as they were.
                Globals.showNormalToast(getHostActivity(), errorMessage);
            }
        }).send();
    }

    private void showList() {
        adapter.notifyDataSetChanged();
        // The empty-state text appears only when no favourites remain, for example after the last
        // row is unliked.
        tv_no_data.setVisibility(favourites.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Opens the program from the synced content, as a tap in its category would */
    private void openProgram(MyFavoritesListModel.ProgramList favourite) {
        // The favourite carries only ids, so the full Programs row comes from the local database;
        // unique() yields null when no stored program has that id.
        Programs program = globals.getProgramsDao2().queryBuilder().where(ProgramsDao.Properties.ProgramId.eq(favourite.getProgramId())).limit(1).unique();
        Categories category = program == null ? null : globals.getCategory(program.getCategoryId());
        // A missing program and a program whose category is not stored both end here with the
        // not-found toast.
        if (category == null) {
            Globals.showNormalToast(getHostActivity(), getString(R.string.text_content_not_found));
            return;
        }
        // The menu entry is rebuilt from the stored category, so the launcher gets the tab type,
        // action, status and counts a category screen would pass.
        MainMenu menu = new MainMenu(globals.getMenuType(category.getTypeId()), category.getCategoryId(), MainMenu.getCategoryName(getHostActivity(), category),
                MainMenu.getAction(category.getAction()), MainMenu.getStatus(category.getStatus()), category.getTotalMediaCount(), category.getTotalMediaPlayCount());
        // The category's programs are copied into a new list that goes to the launcher with the
        // chosen program.
        ArrayList<Programs> programs = new ArrayList<>(globals.getProgramsByCategory(category.getCategoryId(), 0));
        // The favourite's own timer type id is passed on, and the session type from this screen is
        // always Normal.
        ProgramLauncher.getInstance().open(getHostActivity(), program, menu, programs, globals.getUserLoginDetail().Data.UserId, false,
                menu.getTabType(), false, favourite.getProgramTimerTypeId(), AppConstants.SessionType.Normal);
    }

    private void unlike(MyFavoritesListModel.ProgramList favourite) {
        if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) return;
        String api = getString(R.string.server_url) + getString(R.string.program_like_dislike_url);
        // The false flag marks an unlike; the media id is sent along with the program id.
        JSONObject body = ApiClient.getInstanceWithHeaders().programLikeJson(favourite.getProgramId(), favourite.getProgramMediaId(), false);
        new ServerRequest(getHostActivity(), api, body, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                if (response.optBoolean("IsSuccess")) {
                    // Only the entry captured when the row was bound is removed; the list is not
                    // fetched again.
                    favourites.remove(favourite);
                    if (isAdded()) showList();
                } else {
                    Globals.showNormalToast(getHostActivity(), response.optString("Message"));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Globals.showNormalToast(getHostActivity(), errorMessage);
            }
        }).send();
    }

    private class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_favourite, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            MyFavoritesListModel.ProgramList favourite = favourites.get(position);
            holder.tv_title.setText(favourite.getTitle());
            holder.tv_description.setText(favourite.getDescription());
            Glide.with(holder.itemView).load(favourite.getImage()).placeholder(R.drawable.placeholder_icon).into(holder.iv_program);
            // Both listeners capture the favourite at this position when the row is bound; a
            // rebind after notifyDataSetChanged replaces them.
            holder.itemView.setOnClickListener(v -> openProgram(favourite));
            holder.btn_unlike.setOnClickListener(v -> unlike(favourite));
        }

        @Override
        public int getItemCount() {
            return favourites.size();
        }

        /**
         * Looks up the row's four views once per inflated row, so binding only sets their content.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView iv_program;
            final TextView tv_title;
            final TextView tv_description;
            final View btn_unlike;

            ViewHolder(View itemView) {
                super(itemView);
                iv_program = itemView.findViewById(R.id.iv_program);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_description = itemView.findViewById(R.id.tv_description);
                btn_unlike = itemView.findViewById(R.id.btn_unlike);
            }
        }
    }
}
