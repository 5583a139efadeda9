/*
 * Builds the friends screen: a two-page pager with tabs and one search box, plus a dialog for
 * sending friend requests. Each edit of the search box goes to the filter method of whichever page
 * is current. Each tab change clears the box and reloads the newly shown page. Notification
 * arguments are read only after the pager has its adapter, so the switch to the requests tab has
 * pages to move between. The add-friend dialog shares the userSearchTimer field with its text
 * watcher and its dismiss listener. Searches wait for a pause in typing, and Send makes one server
 * call per picked user.
 */
package com.cymelix.friends;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.model.AddFriendModel;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.TabPagerAdapter2;

/**
 * Hosts the friends tabs (0 my friends, 1 friend requests) with one search box that filters the
 * selected tab, and the add-friends dialog: users found through the search endpoint are picked in
 * AddFriendAdapter and each gets a friend request.
 */
public class FriendsFragment extends BaseActivityFragment implements TextWatcher {
    /**
     * Search box for the pager pages; its text is trimmed before it reaches a page's filter.
     */
    private EditText et_search;
    private TabLayout tl_friends;
    private ViewPager2 vp_friends;
    private TabPagerAdapter2 pagerAdapter;
    /**
     * Pending delayed user search for the add-friend dialog. It is replaced on every edit and
     * cancelled on the next keystroke or when the dialog closes.
     */
    private Timer userSearchTimer;

    public static FriendsFragment newInstance(Context context) {
        FriendsFragment fragment = newInstanceDefault(context);
        // Adds the key to the bundle made by newInstanceDefault, so getArguments() is never null
        // here. Only the key's presence is set; its value is left empty.
        fragment.getArguments().putString("firstTabFragment", "");
        return fragment;
    }

    /**
     * Without the "firstTabFragment" key, so the screen opens with a back arrow.
     */
    public static FriendsFragment newInstanceDefault(Context context) {
        FriendsFragment fragment = new FriendsFragment();
        Bundle args = new Bundle();
        // The title is stored upper-cased, using the device's default locale.
        args.putString("Title", context.getString(R.string.action_friends).toUpperCase());
        args.putSerializable("TabType", AppConstants.NavigationSection.Other);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        ((NavigationActivity) getHostActivity()).toolbar.setVisibility(View.VISIBLE);
        // Clears items the host or earlier fragments put in the menu, so only the friend list menu
        // shows.
        menu.clear();
        inflater.inflate(R.menu.friend_list_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Returning true consumes the add-friend action. Every other item is left to the default
        // handling.
        if (item.getItemId() == R.id.action_add_friend) {
            showAddFriendDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends, container, false);
        et_search = view.findViewById(R.id.et_search);
        tl_friends = view.findViewById(R.id.tl_friends);
        vp_friends = view.findViewById(R.id.vp_friends);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        et_search.addTextChangedListener(this);
        // The order of addFragment calls fixes the positions: 0 is the friends page and 1 is the
        // requests page. handleArguments relies on these positions.
        pagerAdapter = new TabPagerAdapter2(getActivity());
        pagerAdapter.addFragment(new MyFriendFragment(), getString(R.string.title_my_friends));
        pagerAdapter.addFragment(new MyRequestFragment(), getString(R.string.title_friend_requests));
        vp_friends.setAdapter(pagerAdapter);
        // A limit equal to the page count (2) keeps both pages alive, so filtering or refreshing a
        // page that is not visible does not lose its state.
        vp_friends.setOffscreenPageLimit(pagerAdapter.getItemCount());
        vp_friends.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Clearing the text fires afterTextChanged, so the box and the page filter start
                // empty on every tab change.
                Globals.hideKeyboard(getHostActivity());
                et_search.setText("");
                refreshPage(position);
            }
        });
        // attach() needs the ViewPager2 to have an adapter already, which is why it comes after
        // setAdapter.
        new TabLayoutMediator(tl_friends, vp_friends,
                (tab, position) -> tab.setText(pagerAdapter.getPageTitle(position))).attach();
        // Runs last, when the pager and its tabs exist, because it may change the current item.
        handleArguments();
    }

    /**
     * Reloads the tab that became visible; a tab whose view is not made yet loads on its own.
     */
    private void refreshPage(int position) {
        // Looked up by position in the pager adapter. Returning early when the view is null avoids
        // touching page views that do not exist yet.
        Fragment page = pagerAdapter.getFragment(position);
        if (page.getView() == null) {
            return;
        }
        if (page instanceof MyFriendFragment) {
            ((MyFriendFragment) page).onResumeRefresh();
        } else if (page instanceof MyRequestFragment) {
            ((MyRequestFragment) page).refreshRequests();
        }
    }

    /**
     * A friend-request notification opens the requests tab; the navigation screen, which hid its
     * content while the notification was handled, shows it again.
     */
    public void handleArguments() {
        Bundle args = getArguments();
        // Fragments not opened from a notification skip both the tab switch and showContentView.
        if (args == null || !args.containsKey("From_notification")) {
            return;
        }
        // Only a friend_request notification moves to page 1. Any other notification type stays on
        // page 0, though the content view is still shown.
        if (args.getInt("NotificationTypeId") == AppConstants.NotificationType.friend_request.getId()) {
            // The delay lets the pager finish its first layout before the tab changes.
            new Handler().postDelayed(() -> vp_friends.setCurrentItem(1), 450);
        }
        if (getHostActivity() instanceof NavigationActivity) {
            ((NavigationActivity) getHostActivity()).showContentView();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the current page is filtered. For example, "  ann " is sent as "ann" to the friends
        // page when page 0 is showing.
        Fragment page = pagerAdapter.getFragment(vp_friends.getCurrentItem());
        String query = s.toString().trim();
        if (page instanceof MyFriendFragment) {
            ((MyFriendFragment) page).filterFriends(query);
        } else if (page instanceof MyRequestFragment) {
            ((MyRequestFragment) page).filterRequests(query);
        }
    }

    /**
     * Lists the people the search endpoint finds, leaving out those already friends or asked;
     * typing searches again a second after the last key. Send asks each picked person.
     */
    private void showAddFriendDialog() {
        // Inflated with a null parent because the AlertDialog provides the container through
        // setView.
        View view = LayoutInflater.from(getHostActivity()).inflate(R.layout.dialog_add_friend, null);
        EditText et_search_user = view.findViewById(R.id.et_search_user);
        TextView tv_no_user = view.findViewById(R.id.tv_no_user);
        RecyclerView rv_users = view.findViewById(R.id.rv_users);
        // The adapter reports whether it has rows, and that shows or hides the no-user text.
        AddFriendAdapter adapter = new AddFriendAdapter(getHostActivity(),
                hasItems -> tv_no_user.setVisibility(hasItems ? View.GONE : View.VISIBLE));
        // Starts with an empty list until the first search answers.
        adapter.setUsers(new ArrayList<>(), null);
        rv_users.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        rv_users.setAdapter(adapter);

        AlertDialog dialog = new AlertDialog.Builder(getHostActivity())
                .setTitle(R.string.action_add_friend)
                .setView(view)
                .setPositiveButton(R.string.btn_send_request, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // Cancelling on dismiss stops a timer scheduled by a last keystroke from searching after
        // the dialog has closed.
        dialog.setOnDismissListener(d -> {
            if (userSearchTimer != null) userSearchTimer.cancel();
        });
        dialog.show();
        // Set after show, so that a send with nobody picked keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            ArrayList<String> userIds = adapter.getSelectedIds();
            // Only a null list counts as nobody picked. An empty non-null list sends nothing and
            // still dismisses the dialog.
            if (userIds == null) {
                Globals.showNormalToast(getHostActivity(), getString(R.string.err_select_user));
                return;
            }
            // Requests go out together without waiting. Each one toasts its own server message,
            // even after the dialog is gone.
            for (String userId : userIds) {
                sendFriendRequest(userId);
            }
            dialog.dismiss();
        });

        et_search_user.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke cancels the pending search, so only the last edit's timer
                // survives.
                if (userSearchTimer != null) userSearchTimer.cancel();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A new Timer per edit, firing once after 1000 ms. For example, typing "a", "an",
                // "ann" 300 ms apart yields a single search for "ann", one second after the last
                // key.
                userSearchTimer = new Timer();
                userSearchTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The Timer thread must not touch views, so the search is posted to the UI
                        // thread. The text is read when the timer fires, not when it was
                        // scheduled.
                        getHostActivity().runOnUiThread(() -> searchUsers(s.toString().trim(), adapter, tv_no_user));
                    }
                }, 1000);
            }
        });
        // The dialog opens with a search for an empty query rather than an empty list.
        searchUsers("", adapter, tv_no_user);
    }

    private void searchUsers(String text, AddFriendAdapter adapter, TextView tv_no_user) {
        // A detached fragment has no host activity, so no request is made.
        if (getHostActivity() == null) return;
        String url = getString(R.string.server_url) + getString(R.string.search_users_url);
        JSONObject params = ApiClient.getInstanceWithHeaders().pagedFilterJson(0, text);
        new ServerRequest(getHostActivity(), url, params, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject result) {
                // The whole JSON response is mapped onto AddFriendModel with Gson.
                AddFriendModel model = new Gson().fromJson(result.toString(), AddFriendModel.class);
                ArrayList<AddFriendModel.Data> users = new ArrayList<>();
                // A failed response, or one with null Data, leaves the list empty and shows the
                // server's message.
                if (model.IsSuccess && model.Data != null) {
                    for (AddFriendModel.Data user : model.Data) {
                        if (!user.isAddedAsFriend) users.add(user);
                    }
                } else {
                    Globals.showNormalToast(getHostActivity(), model.Message);
                }
                adapter.setUsers(users, null);
                // Set here as well as through the adapter listener, so the no-user text follows
                // the filtered result.
                tv_no_user.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int errorCode, String message) {
                Globals.showNormalToast(getHostActivity(), message);
            }
        }).send();
    }

    private void sendFriendRequest(String userId) {
        String url = getString(R.string.server_url) + getString(R.string.send_friend_request_url);
        new ServerRequest(getHostActivity(), url, ApiClient.getInstanceWithHeaders().userIdJson(userId), false,
                new ServerRequest.ServerCallback() {
                    @Override
                    public void onSuccess3(JSONObject result) {
                        Globals.showNormalToast(getHostActivity(), result.optString("Message"));
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        Globals.showNormalToast(getHostActivity(), message);
                    }
                }).send();
    }
}
