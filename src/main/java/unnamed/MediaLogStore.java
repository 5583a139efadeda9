/*
 * Connects the app to Google Fit: it signs the user in with a fitness extension, writes meditation
 * sessions built from PlaySession logs and revokes access. The constructor sets up the sign-in
 * client and at once reports the current scope state to the listener's switch. Saving and silent
 * sign-in both first require hasFitnessPermission. Results of saving are only logged, while
 * sign-in and revoke outcomes go to the listener, which may be null and is checked on every use.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.cymelix.android.R;
import com.cymelix.utility.Globals;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MediaLogStore {
    /**
     * Only logs; the listener is not told about session inserts.
     */
    private static void onSessionInserted(Void aVoid) {
        com.orhanobut.logger.Logger.i("Session insert was successful!");
    }

    private static void onSessionInsertFailed(Exception ex) {
        com.orhanobut.logger.Logger.i("There was a problem inserting the session: " +
                ex.getLocalizedMessage());
    }

    /**
     * Built once in the constructor from signInOptions; getSignInIntent, silent sign-in and
     * disconnect all go through it.
     */
    private final
    com.google.android.gms.auth.api.signin.GoogleSignInClient signInClient;
    private final Context context;
    private final GoogleSignInOptions signInOptions;

    /**
     * May be null; each callback checks it before use.
     */
    private final GoogleFitListener listener;

    public MediaLogStore(
            @NonNull Context ctx, GoogleFitListener listener
    ) {
        context = ctx;
        this.listener = listener;

        signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .addExtension(buildFitnessOptions())
                .build();
        signInClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(ctx, signInOptions);
        // Must run after context and listener are set, since it reads both; the listener hears the
        // state during construction.
        refreshSignInState();
    }

    private void refreshSignInState() {
        // Check if user is already signed in and if they have opted-in to Google Fitness
        final GoogleSignInAccount account = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(context);

        // Check if the Google Fitness permission is already granted
        boolean signedIntoGoogleFitness = false;
        // With no account the flag stays false; otherwise a case-insensitive URI match on any
        // granted scope sets it.
        if (account != null) {
            for (Scope scope : account.getGrantedScopes()) {
                if (scope.getScopeUri().equalsIgnoreCase(Fitness.SCOPE_ACTIVITY_READ_WRITE.getScopeUri())) {
                    signedIntoGoogleFitness = true;
                    break;
                }
            }
        }

        if (listener != null) {
            listener.setSwitchChecked(signedIntoGoogleFitness);
        }
    }

    /**
     * Sets the switch on without reading the task.
     */
    private void onSignInSuccess(com.google.android.gms.tasks.Task task) {
        if (listener != null) {
            listener.setSwitchChecked(true);
        }
    }

    /**
     * Used as the silent sign-in failure handler; it turns the switch off.
     */
    private void onSaveFailed(Exception e) {
        if (listener != null) {
            listener.setSwitchChecked(false);
        }
    }

    /**
     * Built fresh on each call, so the constructor's extension and the permission check use the
     * same activity-segment data type.
     */
    public FitnessOptions buildFitnessOptions() {
        return FitnessOptions.builder()
                .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, 1)
                .build();
    }

    public GoogleSignInOptions getSignInOptions() {
        return signInOptions;
    }

    public boolean hasFitnessPermission() {
        final FitnessOptions fitnessOptions = buildFitnessOptions();

        return com.google.android.gms.auth.api.signin.GoogleSignIn.hasPermissions(com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(context), fitnessOptions);
    }

    /**
     * Saves a list of PlaySession instances to Google Fit if available. Otherwise no-op.
     */
    public void saveMeditationSession(ArrayList<PlaySession> logs, String syncId) {
        // Check if the Google Fitness permission is already granted
        if (!hasFitnessPermission()) {
            // Returns with no callback and no log.
            return;
        }

        DataSource ds = new DataSource.Builder()
                .setAppPackageName(context.getPackageName())
                .setDataType(DataType.TYPE_ACTIVITY_SEGMENT)
                .setStreamName("activity segments")
                .setType(0)
                .build();

        ArrayList<DataPoint> points = new ArrayList<>();
        // One point per log, labelled meditation, with its start and end read as milliseconds.
        for (PlaySession log : logs) {
            points.add(DataPoint.builder(ds)
                    .setActivityField(Field.FIELD_ACTIVITY,
                            "meditation")
                    .setTimeInterval(log.getStartTime(), log.getEndTime(), TimeUnit.MILLISECONDS)
                    .build());
        }
        // Sums end minus start for each point. Points of 600000 and 1200000 ms give 1800 seconds for
        // the title.
        long total = 0L;
        for (int i = 0; i < points.size(); i++) {
            total += (points.get(i).getEndTime(TimeUnit.MILLISECONDS)
                    - points.get(i).getStartTime(TimeUnit.MILLISECONDS));
        }
        // An empty list returns here, before points.get(0) below could throw.
        if (points.isEmpty()) {
            // no data
            return;
        }
        DataSet dataSet = DataSet.builder(ds)
                .addAll(points)
                .build();
        // The session runs from the first point's start to the last point's end in list order; the
        // list is not sorted here. The title is the meditate string formatted with the elapsed
        // total, and syncId becomes the identifier.
        Session meditation = new Session.Builder()
                .setName(String.format(context.getString(R.string.meditate_txt),
                        Globals.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(total))))
                .setIdentifier(syncId)
                .setDescription("Meditation")
                .setActivity("meditation")
                .setStartTime(points.get(0).getStartTime(TimeUnit.MILLISECONDS), TimeUnit.MILLISECONDS)
                .setEndTime(points.get(points.size() - 1)
                        .getEndTime(TimeUnit.MILLISECONDS), TimeUnit.MILLISECONDS)
                .build();

        SessionInsertRequest request = new SessionInsertRequest.Builder()
            .setSession(meditation)
            .addDataSet(dataSet)
            .build();

        // The account is read again; with none, the request is dropped silently.
        final GoogleSignInAccount account = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(context);
        if (account == null) {
            // not signed in
            return;
        }
        // The outcome only reaches the static logging callbacks.
        Fitness.getSessionsClient(context, account)
            .insertSession(request)
            .addOnSuccessListener(MediaLogStore::onSessionInserted)
            .addOnFailureListener(MediaLogStore::onSessionInsertFailed);
    }

    /**
     * The caller launches this intent; its result is not handled here.
     */
    public Intent getSignInIntent() {
        return signInClient.getSignInIntent();
    }

    /**
     * Runs an asynchronous request on the sign-in client and reports the outcome to the listener,
     * if permission is available. Otherwise no-op.
     */
    public void signInSilentlyIfPossible() {
        // The context must be an Activity here, or the casts throw ClassCastException; the
        // listeners are registered against that Activity.
        if (signInClient != null && hasFitnessPermission()) {
            signInClient
                    .silentSignIn()
                    .addOnCompleteListener((Activity) context, this::onSignInSuccess)
                    .addOnFailureListener((Activity) context, this::onSaveFailed);
        }
    }

    /**
     * Revokes the Google Fit access; the listener hears true once it is gone, false if revoking
     * failed.
     */
    public void disconnect() {
        // Runs without checking permission or sign-in state.
        signInClient.revokeAccess()
                .addOnSuccessListener(aVoid -> {
                    if (listener != null) {
                        listener.onStatusChanged(true);
                    }
                })
                .addOnFailureListener(e -> {
                    if (listener != null) {
                        listener.onStatusChanged(false);
                    }
                });
    }
}
