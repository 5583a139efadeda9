/*
 * Lets a signed-in user type feedback and send it to the server. After the view is built, it
 * checks the login flag in the application-wide Globals and leaves if the user is signed out. The
 * submit button, wired through ButterKnife, runs validateFeedback and only then sendFeedback,
 * which posts the trimmed text. On success it shows the server's message and navigates back. On
 * error it shows the message and stays open, so the text can be sent again.
 */
package com.cymelix.help;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;

public class FeedbackFragment extends BaseActivityFragment
{
    private Globals globals;
    /**
     * Assigned by ButterKnife.bind in onCreateView, so it can't be used before the view exists.
     */
    @BindView(R.id.et_feedback) public EditText et_feedback;

    @Override public void onForeground()
    {
        super.onForeground();
        removeFragment(this);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }



    @Override public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
    {
        // Removes any items added earlier, so this screen shows an empty options menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override @Nullable public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_feedback, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.feedback_submit_button)
    public void onSubmitFeedBack()
    {
        if(validateFeedback()) {
            sendFeedback();
        }
    }

    @Override public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        checkLoginState();
    }

    private void sendFeedback()
    {
        // Skips the request when the fragment is not visible, for example when it is detached,
        // hidden or has no window.
        if(!isVisible()) return;
        // The endpoint is the two string resources joined with no separator, so any slash must
        // already be part of one of them.
        String url = getString(R.string.server_url) + getString(R.string.feedback_url);
        JSONObject params = ApiClient.getInstanceWithHeaders()
                .feedbackJson(et_feedback.getText().toString().trim());
        new ServerRequest(getHostActivity(), url, params, true, new ServerRequest.ServerCallback()
        {
            @Override
            public void onSuccess(JSONObject response)
            {
                try
                {
                    // Shows the response's Message field. If that field is absent, the
                    // JSONException path shows the local feedback_message text instead, and in
                    // both cases the fragment then closes.
                    Globals.showNormalToast(activityForSuccess(FeedbackFragment.this), response.getString("Message"));
                }
                catch (JSONException e)
                {
                    Globals.showNormalToast(activityForFallback(FeedbackFragment.this), FeedbackFragment.this.getString(R.string.feedback_message));
                    e.printStackTrace();
                }
                closeFragment(FeedbackFragment.this);
            }

            @Override public void onError(int errorCode, String errorMessage)
            {
                // There is no navigation here, so the typed feedback stays in place for another
                // attempt.
                Globals.showNormalToast(activityForError(FeedbackFragment.this), errorMessage);
            }
        }).send();
    }

    private void checkLoginState()
    {
        // Requires the application object to be a Globals, since the cast fails otherwise.
        globals = (Globals) getHostActivity().getApplicationContext();

        if(!globals.isUserLoggedIn())
        {
            goBack();
        }
    }

    private boolean validateFeedback()
    {
        // Whitespace-only input such as "   " trims to empty and is rejected with a toast.
        if (et_feedback.getText().toString().trim().isEmpty())
        {
            Globals.showNormalToast(getHostActivity(), getString(R.string.err_msg_enter_feedback));
            return false;
        }
        return true;
    }

    /**
     * Builds the fragment with its arguments: the feedback title in upper case and the Other
     * navigation section.
     */
    public static FeedbackFragment newInstance(Context context)
    {
        FeedbackFragment feedbackFragment = new FeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Title", context.getString(R.string.feedback).toUpperCase());
        bundle.putSerializable("TabType", AppConstants.NavigationSection.Other);
        feedbackFragment.setArguments(bundle);
        return feedbackFragment;
    }

    /**
     * Used from the ServerRequest callback to leave this fragment after a successful send.
     */
    public static void closeFragment(FeedbackFragment feedbackFragment) {
        feedbackFragment.goBack();
    }

    /**
     * These three helpers return the same host activity; the callback picks one for each outcome.
     */
    public static AppCompatActivity activityForError(FeedbackFragment feedbackFragment) {
        return feedbackFragment.getHostActivity();
    }

    public static AppCompatActivity activityForFallback(FeedbackFragment feedbackFragment) {
        return feedbackFragment.getHostActivity();
    }

    public static AppCompatActivity activityForSuccess(FeedbackFragment feedbackFragment) {
        return feedbackFragment.getHostActivity();
    }
}
