/*
 * Supplies the fixed entries of the legal links list, each pairing a LegalListType with its
 * display text and URL from string resources.
 */
package com.cymelix.model;

import android.content.Context;

import com.cymelix.android.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class is representing model for the legal links list.
 */
public class LegalModel implements Serializable {
    private String displayText;
    private LegalListType legal;
    private String url;

    /**
     * Private, so entries are created only through init.
     */
    private LegalModel(LegalListType legal, String displayText, String url) {
        this.legal = legal;
        this.displayText = displayText;
        this.url = url;
    }

    /**
     * Builds a new list on every call with two entries in display order: terms and conditions
     * first, then privacy policy. Text and URLs come from string resources, so both follow the
     * device locale.
     */
    public static ArrayList<LegalModel> init(Context context) {
        ArrayList<LegalModel> legalModelArrayList = new ArrayList<>();
        legalModelArrayList.add(new LegalModel(LegalListType.term_and_condition, context.getString(R.string.terms_conditions), context.getString(R.string.terms_and_condition_url)));
        legalModelArrayList.add(new LegalModel(LegalListType.privacy_policy, context.getString(R.string.privacy_policy), context.getString(R.string.privacy_policy_url)));
        return legalModelArrayList;

    }

    public String getDisplayText() {
        return displayText;
    }


    public LegalListType getLegalDetails() {
        return legal;
    }

    public String getUrl() {
        return url;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }


    /**
     * Sets the LegalListType that getLegalDetails returns.
     */
    public void setSupport(LegalListType support) {
        this.legal = support;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public enum LegalListType {
        term_and_condition,
        privacy_policy
    }
}
