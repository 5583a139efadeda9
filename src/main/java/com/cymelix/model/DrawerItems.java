/*
 * Builds the rows of a navigation drawer for one header section and holds each row's action, icon
 * resource and label. initSubcategory is the only way to create a row, because the constructor is
 * private. It reads login flags from the Globals application object to decide which conditional
 * rows appear, and resolves the labels through the given Context. Callers read getDrawerItemType
 * to decide what a tap does, and the setters can change a row after it is built.
 */
package com.cymelix.model;

import android.content.Context;

import com.cymelix.android.R;
import com.cymelix.utility.Globals;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, which works because every field is an int, a String or an enum.
 */
public class DrawerItems implements Serializable {

    private int img_icon;
    private String displayText;
    private DrawerItemType drawerItemType;

    /**
     * The order of the add calls is the on-screen order, so reordering a section means moving its
     * lines. Each call builds new objects, so changing a returned row does not affect later calls.
     * A null filterType makes the switch throw a NullPointerException, and any
     * DrawerHeader.FilterType constant without a case here yields an empty list.
     */
    public static ArrayList<DrawerItems> initSubcategory(Context context, DrawerHeader.FilterType filterType) {
        // Without a Context no label can be resolved and the application object cannot be reached,
        // so an empty list is returned instead.
        if (context == null)
            return new ArrayList<>();


        ArrayList<DrawerItems> list = new ArrayList<>();
        // The application object must be a Globals; any other Application class throws a
        // ClassCastException here, before any section is built.
        Globals conetxt_applicationContext = ((Globals) context.getApplicationContext());
        switch (filterType) {

            case control_panel:

                list.add(new DrawerItems(DrawerItemType.mydownload, R.drawable.ic_drawer_download, context.getString(R.string.action_my_download)));
                list.add(new DrawerItems(DrawerItemType.my_favourite, R.drawable.ic_drawer_favorites, context.getString(R.string.action_my_favourite)));
                // This case reads getUserLoginDetail() and its Data directly, so both must be
                // non-null. When the flag is set, check-in sits between favourites and reminders.
                if (conetxt_applicationContext.getUserLoginDetail().Data.IsCheckInEnable) {
                    list.add(new DrawerItems(DrawerItemType.check_in, R.drawable.checkin, context.getString(R.string.text_check_in)));
                }
                list.add(new DrawerItems(DrawerItemType.reminder, R.drawable.ic_drawer_reminders, context.getString(R.string.action_set_reminders)));
                list.add(new DrawerItems(DrawerItemType.statistics, R.drawable.ic_statistics, context.getString(R.string.action_statistics)));
                list.add(new DrawerItems(DrawerItemType.profile, R.drawable.ic_profile, context.getString(R.string.action_profile)));
                list.add(new DrawerItems(DrawerItemType.google_fit, R.drawable.google_fit_drawer_icon, context.getString(R.string.google_fit_txt)));

                list.add(new DrawerItems(DrawerItemType.logout, R.drawable.ic_drawer_logout, context.getString(R.string.action_logout)));
                break;


            case community:

                // The null test on the configuration comes first, so the && short-circuits before
                // the flag is read. With no configuration, the section holds only the share row.
                if (conetxt_applicationContext.getUserLoginDetail().Data.FamilyLicenseConfiguration != null
                        && conetxt_applicationContext.getUserLoginDetail().Data.FamilyLicenseConfiguration.IsFamilyLicenseAvailable) {
                    list.add(new DrawerItems(DrawerItemType.family_licence, R.drawable.ic_drawer_family, context.getString(R.string.action_family_licence)));
                }

                list.add(new DrawerItems(DrawerItemType.sharing_app, R.drawable.ic_drawer_share_app, context.getString(R.string.action_share_app)));


                break;

            case help:

                // Both the login detail and its Data are checked before the flag is read. Without
                // login data the help section still lists support, FAQs and language, just with no
                // subscription row.
                if (conetxt_applicationContext.getUserLoginDetail() != null && conetxt_applicationContext.getUserLoginDetail().Data != null) {
                    if (conetxt_applicationContext.getUserLoginDetail().Data.IsSubscriptionMenuShow)
                        list.add(new DrawerItems(DrawerItemType.how_upgread, R.drawable.ic_drawer_upgrade, context.getString(R.string.action_subscription)));
                }

                list.add(new DrawerItems(DrawerItemType.support, R.drawable.ic_drawer_support, context.getString(R.string.action_support)));
                list.add(new DrawerItems(DrawerItemType.faqs, R.drawable.ic_drawer_faq, context.getString(R.string.action_faq)));
                list.add(new DrawerItems(DrawerItemType.locale, R.drawable.ic_language, context.getString(R.string.text_language)));
                break;
            case about_awakened_mind:

                list.add(new DrawerItems(DrawerItemType.tour, R.drawable.ic_tour, context.getString(R.string.action_tour)));
                list.add(new DrawerItems(DrawerItemType.science_of_mindfulness, R.drawable.ic_science_thumb, context.getString(R.string.action_science_of_mindfulness)));
                list.add(new DrawerItems(DrawerItemType.science_of_neurosync, R.drawable.ic_science_icon, context.getString(R.string.action_science_of_neurosync)));
                list.add(new DrawerItems(DrawerItemType.about_micheal_bunting, R.drawable.ic_about_michael_bunting, context.getString(R.string.action_about_michael_bunting)));
                list.add(new DrawerItems(DrawerItemType.legal, R.drawable.ic_drawer_legal, context.getString(R.string.action_legal)));

                break;

        }
        return list;
    }

    public String getDisplayText() {
        return displayText;
    }

    public DrawerItemType getDrawerItemType() {
        return drawerItemType;
    }

    public int getImg_icon() {
        return img_icon;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setDrawerItemType(DrawerItemType drawerItemType) {
        this.drawerItemType = drawerItemType;
    }

    public void setImg_icon(int img_icon) {
        this.img_icon = img_icon;
    }

    /**
     * Takes its arguments in the order type, icon, text, which differs from the order the fields
     * are declared in.
     */
    private DrawerItems(DrawerItemType drawerItemType, int img_icon, String displayText) {
        this.img_icon = img_icon;
        this.displayText = displayText;
        this.drawerItemType = drawerItemType;
    }

    /**
     * The list order comes from initSubcategory, not from the order of these constants. Java
     * serialization stores constants by name, so renaming one breaks reading rows that were
     * serialized before the rename.
     */
    public enum DrawerItemType {
        check_in,
        mydownload,
        my_favourite,
        reminder,
        statistics,
        profile,
        groups,
        friends,
        family_licence,

        calendar,
        journal,
        google_fit,

        logout,

        sharing_app,
        submit_maditation_for_review,
        how_upgread,
        support,
        message_center,
        faqs,

        tour,
        science_of_mindfulness,
        science_of_neurosync,
        about_micheal_bunting,
        legal,
        locale,

    }

}
