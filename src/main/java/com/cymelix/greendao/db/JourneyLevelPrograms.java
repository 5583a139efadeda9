/*
 * Plain value holder for one row of the JOURNEY_LEVEL_PROGRAMS table. JourneyLevelProgramsDao
 * fills it from a cursor through the full constructor or the setters, and reads it back through
 * the getters when it binds insert and update statements. Every field is a boxed type, so a SQL
 * NULL comes back as a Java null. id stays null until the DAO writes the new row id back after an
 * insert.
 */
package com.cymelix.greendao.db;

public class JourneyLevelPrograms {
    /**
     * Primary key mapped to the _id column. When it is null, the DAO leaves that parameter unbound
     * on insert, so SQLite assigns the next row id.
     */
    private Long id;
    private Integer LevelCategoryProgramId;
    private Integer LevelCategoryId;
    private Integer ProgramId;
    private Integer MinNoOfPlays;
    private String ExtraField1;
    private Integer ExtraField2;
    public JourneyLevelPrograms() {
    }
    /**
     * Arguments follow the column order the DAO reads from the cursor, offsets 0 to 6, so adding a
     * column means extending this signature in the same position.
     */
    public JourneyLevelPrograms(Long id, Integer LevelCategoryProgramId,
            Integer LevelCategoryId, Integer ProgramId, Integer MinNoOfPlays,
            String ExtraField1, Integer ExtraField2) {
        this.id = id;
        this.LevelCategoryProgramId = LevelCategoryProgramId;
        this.LevelCategoryId = LevelCategoryId;
        this.ProgramId = ProgramId;
        this.MinNoOfPlays = MinNoOfPlays;
        this.ExtraField1 = ExtraField1;
        this.ExtraField2 = ExtraField2;
    }
    public JourneyLevelPrograms(Long id) {
        this.id = id;
    }
    public String getExtraField1() {
        return this.ExtraField1;
    }
    public Integer getExtraField2() {
        return this.ExtraField2;
    }
    public Long getId() {
        return this.id;
    }
    public Integer getLevelCategoryId() {
        return this.LevelCategoryId;
    }
    public Integer getLevelCategoryProgramId() {
        return this.LevelCategoryProgramId;
    }
    public Integer getMinNoOfPlays() {
        return this.MinNoOfPlays;
    }
    public Integer getProgramId() {
        return this.ProgramId;
    }
    public void setExtraField1(String ExtraField1) {
        this.ExtraField1 = ExtraField1;
    }
    public void setExtraField2(Integer ExtraField2) {
        this.ExtraField2 = ExtraField2;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setLevelCategoryId(Integer LevelCategoryId) {
        this.LevelCategoryId = LevelCategoryId;
    }
    public void setLevelCategoryProgramId(Integer LevelCategoryProgramId) {
        this.LevelCategoryProgramId = LevelCategoryProgramId;
    }
    public void setMinNoOfPlays(Integer MinNoOfPlays) {
        this.MinNoOfPlays = MinNoOfPlays;
    }
    public void setProgramId(Integer ProgramId) {
        this.ProgramId = ProgramId;
    }
}
