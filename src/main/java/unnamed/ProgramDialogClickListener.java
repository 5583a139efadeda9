/*
 * Click listener that captures a program launcher, dialog, context, programs record and key at
 * construction, and on each click passes them with the clicked view to
 * ProgramLauncher.callDownloadAllowedClick.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cymelix.greendao.db.Programs;
import com.cymelix.program.ProgramLauncher;

public final class ProgramDialogClickListener implements View.OnClickListener {
    public final ProgramLauncher program;
    public final Dialog dialog;
    public final Context context;
    public final Programs programs;
    public final String programKey;

    public ProgramDialogClickListener(ProgramLauncher program, Dialog dialog, Context context, Programs programs, String key) {
        this.program = program;
        this.dialog = dialog;
        this.context = context;
        this.programs = programs;
        this.programKey = key;
    }

    @Override
    public final void onClick(View view) {
        // The static method receives the stored launcher as its first argument instead of being
        // called on it.
        ProgramLauncher.callDownloadAllowedClick(this.program, this.dialog, this.context, this.programs, this.programKey, view);
    }
}
