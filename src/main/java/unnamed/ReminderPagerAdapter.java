package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.cymelix.model.ReminderInstruction;

import java.util.ArrayList;

/**
 * The pages of the reminder instruction picker: one meditation style a page, each with the
 * reminder type fragment that ReminderInstruction.initReminderFragment built for it.
 */
public class ReminderPagerAdapter extends FragmentStateAdapter {
    private ArrayList<ReminderInstruction> reminders = new ArrayList<>();

    public ReminderPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    /**
     * The list is kept, not copied, so changing it later needs another setReminders call before
     * the pager sees the change.
     */
    public void setReminders(ArrayList<ReminderInstruction> reminders) {
        this.reminders = reminders;
        notifyDataSetChanged();
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the fragment stored on the instruction, so the same instance is handed out each
        // time this page is created.
        return reminders.get(position).getFragment();
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }
}
