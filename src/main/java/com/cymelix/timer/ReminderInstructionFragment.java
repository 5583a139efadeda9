/*
 * Shows a tabbed pager of reminder instructions, with one page per entry that
 * ReminderInstruction.initReminderFragment builds. newInstance stores the title, section, edit
 * flag, reminder index and reminder count as arguments; onCreate reads the edit flag, and
 * onCreateView binds the views, colours the tabs and builds the pager from the other arguments.
 * Tab titles come from each entry's tag, and the pager opens on the page just before the reminder
 * index. When onForeground is called, the fragment removes itself.
 */
package com.cymelix.timer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.ReminderInstruction;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import unnamed.ReminderPagerAdapter;

public class ReminderInstructionFragment extends BaseActivityFragment
{
    private Globals globals;

    private ArrayList<ReminderInstruction> reminders;
    /**
     * 1-based reminder to open; setupPager subtracts 1 from it to get the page index.
     */
    private int reminderIndex;
    private boolean forEditPreset;

    @BindView(R.id.vp_reminder)
    public ViewPager2 vp_reminder;

    @BindView(R.id.reminder_tabs)
    public TabLayout reminder_tabs;

    /**
     * The title is the upper-cased string resource; reminder picks the page to open and
     * noOfReminder is passed on to initReminderFragment.
     */
    public static ReminderInstructionFragment newInstance(Context context, int reminder, int noOfReminder, boolean forEditPreset)
    {
        ReminderInstructionFragment reminderInstructionFragment = new ReminderInstructionFragment();

        Bundle bundle = new Bundle();
        bundle.putString("Title", context.getString(R.string.title_reminder_instruction).toUpperCase());
        bundle.putSerializable("TabType", AppConstants.NavigationSection.Meditate);
        bundle.putBoolean("ForEditPreset", forEditPreset);
        bundle.putSerializable("TimerCategory", AppConstants.SoundSetting.reminder);
        bundle.putInt("reminder", reminder);
        bundle.putInt("NoOfReminder", noOfReminder);

        reminderInstructionFragment.setArguments(bundle);

        return reminderInstructionFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // SHOW THE OPTIONS MENU
        setHasOptionsMenu(true);

        // ForEditPreset is read here, before onCreateView, because the reminder list built there
        // depends on it.
        if(getArguments()!=null)
        {
            forEditPreset = getArguments().getBoolean("ForEditPreset");
        }
    }

    /**
     * Removes any items already in the menu, so this screen shows none of them.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // CLEAR THE MENU
        menu.clear();

        // SUPER
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_reminder_instruction, container, false);

        // THIS MUST BE DONE WHILE INFLATING THE VIEW
        ButterKnife.bind(this, view);

        // GET REFERENCE TO GLOBALS
        this.globals = (Globals)getHostActivity().getApplicationContext();

        // MAKE SURE WE HAVE THE FETCH
        this.globals.initFetch();

        applyTabColors();

        Bundle arguments = getArguments();
        // Without arguments no reminders are built and the pager gets no adapter.
        if(arguments!=null)
        {
            this.reminderIndex = arguments.getInt("reminder");
            this.reminders = ReminderInstruction.initReminderFragment(getHostActivity(), arguments.getInt("NoOfReminder"), this.reminderIndex, this.globals, this.forEditPreset);

            setupPager();
        }

        return view;
    }

    /**
     * The Meditate section colour is used for the indicator and the selected tab text; unselected
     * tabs use tab_deselected.
     */
    private void applyTabColors() {
        int sectionColor = Globals.getTypeColor(
                getHostActivity(),
                AppConstants.NavigationSection.Meditate);

        reminder_tabs.setSelectedTabIndicatorColor(sectionColor);

        int defaultTextColor = ContextCompat.getColor(getHostActivity(), R.color.tab_deselected);
        int selectedTextColor = sectionColor;
        reminder_tabs.setTabTextColors(defaultTextColor, selectedTextColor);
    }

    /**
     * Tab text is the tag of the reminder at the same position.
     */
    private void configureTab(TabLayout.Tab tab, int position) {
        tab.setText(reminders.get(position).getTag());
    }

    /**
     * The adapter is set before the mediator is attached, because attach fails on a pager that has
     * no adapter.
     */
    private void setupPager() {

        ReminderPagerAdapter adapter = new ReminderPagerAdapter(getActivity());
        adapter.setReminders(reminders);
        vp_reminder.setAdapter(adapter);
        new TabLayoutMediator(
                reminder_tabs,
                vp_reminder,
                (tab, pos) -> configureTab(tab, pos)
        ).attach();


        vp_reminder.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
            @Override
            public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
                super.onPageScrolled(pos, posOffset, posOffsetPixels);
            }
            @Override
            public void onPageSelected(int pos) {
                super.onPageSelected(pos);
            }
        });

        // A limit of size minus 1 keeps every page created; with four reminders, three pages stay
        // alive besides the shown one.
        vp_reminder.setOffscreenPageLimit(reminders.size() - 1);
        // Both branches select page reminderIndex minus 1: reminder 4 opens index 3 and reminder 1
        // opens index 0.
        if(reminderIndex==4)
            vp_reminder.setCurrentItem(3);
        else
            vp_reminder.setCurrentItem(reminderIndex-1);
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached before the view is destroyed, so the pager releases its pages.
        vp_reminder.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onForeground()
    {
        super.onForeground();

        removeFragment(this);
    }
}
