/*
 * Holds one timer configuration record. Gson fills it from JSON using the keys in the
 * @SerializedName annotations, and TimerConfigurationDao stores it in the TIMER_CONFIGURATION
 * table. The constructor's argument order matches the column order the DAO reads.
 */
package com.cymelix.greendao.db;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimerConfiguration implements Serializable {

	/**
	 * Key of the _id column; it stays null until TimerConfigurationDao.updateKeyAfterInsert writes
	 * the new row id back.
	 */
	private Long id;
	/**
	 * No DAO property or column exists for this flag, so it is never stored in the table; entities
	 * built by TimerConfigurationDao.readEntity keep the initial true.
	 */
	public boolean isEnable = true;
	@SerializedName("ProgramTimerTypeId")
	private Integer ProgramTimerTypeId;
	@SerializedName("TimerType")
	private String TimerType;
	@SerializedName("IsDefault")
	private boolean IsDefault;

	@SerializedName("ExtraField1")
	private String ExtraField1;

	@SerializedName("ExtraField2")
	private String ExtraField2;

	public TimerConfiguration() {
	}

	/**
	 * TimerConfigurationDao.readEntity calls this with cursor columns 0 to 5 in this exact order,
	 * so reordering the parameters changes which column lands in which field.
	 */
	public TimerConfiguration(Long id, Integer ProgramTimerTypeId, String TimerType, boolean IsDefault, String ExtraField1, String ExtraField2) {
		this.id = id;
		this.ProgramTimerTypeId = ProgramTimerTypeId;
		this.TimerType = TimerType;
		this.IsDefault = IsDefault;
		this.ExtraField1 = ExtraField1;
		this.ExtraField2 = ExtraField2;
	}

	public String getExtraField1() {
		return this.ExtraField1;
	}

	public void setExtraField1(String ExtraField1) {
		this.ExtraField1 = ExtraField1;
	}

	public String getExtraField2() {
		return this.ExtraField2;
	}

	public void setExtraField2(String ExtraField2) {
		this.ExtraField2 = ExtraField2;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getProgramTimerTypeId() {
		return this.ProgramTimerTypeId;
	}

	public void setProgramTimerTypeId(Integer ProgramTimerTypeId) {
		this.ProgramTimerTypeId = ProgramTimerTypeId;
	}

	public String getTimerType() {
		return this.TimerType;
	}

	public void setTimerType(String TimerType) {
		this.TimerType = TimerType;
	}

	public boolean isDefault() {
		return this.IsDefault;
	}

	/**
	 * The primitive field means IsDefault can never be null, unlike the boxed ProgramTimerTypeId.
	 */
	public void setDefault(boolean isDefault) {
		this.IsDefault = isDefault;
	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

}
