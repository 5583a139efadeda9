/*
 * Gson target for a location lookup keyed by lowercase JSON names: city, state or province,
 * country and continent names and codes, and the IP address. Every field is a String and stays
 * null when its key is absent.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationModel implements Serializable {

    @SerializedName("city")
    public String city;

    @SerializedName("continentCode")
    public String continentCode;

    @SerializedName("continentName")
    public String continentName;

    @SerializedName("countryCode")
    public String countryCode;

    @SerializedName("countryName")
    public String countryName;

    @SerializedName("ipAddress")
    public String ipAddress;

    @SerializedName("stateProv")
    public String stateProv;
}
