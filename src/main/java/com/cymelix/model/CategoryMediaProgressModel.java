/*
 * Gson maps a media progress response onto these classes. Each Data entry pairs a type id and name
 * with total media and played counts, plus a list of greenDAO Categories entities. Unlike the
 * other responses here, this one has no StatusCode field and is not Serializable.
 */
package com.cymelix.model;

import com.cymelix.greendao.db.Categories;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryMediaProgressModel {

  @SerializedName("Data")
  public ArrayList<Data> Data;
  @SerializedName("IsSuccess")
  public boolean IsSuccess;
  @SerializedName("Message")
  public String Message;
  @SerializedName("TotalCount")
  public int TotalCount;

  public static class Data {
    @SerializedName("TypeId")
    public int TypeId;
    @SerializedName("Name")
    public String Name;
    @SerializedName("TotalMediaCount")
    public int TotalMediaCount;
    @SerializedName("TotalMediaPlayCount")
    public int TotalMediaPlayCount;
    /**
     * Holds Categories entities, not the nested CategoryList type declared below.
     */
    @SerializedName("CategoryList")
    public ArrayList<Categories> CategoryList;
  }

  public static class CategoryList {
    @SerializedName("CategoryId")
    public int CategoryId;
    @SerializedName("Name")
    public String Name;
    @SerializedName("TypeId")
    public int TypeId;
    @SerializedName("TotalMediaCount")
    public int TotalMediaCount;
    @SerializedName("TotalMediaPlayCount")
    public int TotalMediaPlayCount;

    /**
     * Private, so only code inside CategoryMediaProgressModel can call this constructor directly.
     */
    private CategoryList() {}
  }
}
