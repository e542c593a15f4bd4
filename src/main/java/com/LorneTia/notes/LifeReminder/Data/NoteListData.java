/*
 * Holds one note record in five fields, a long id, two ints and two strings, each with a getter
 * and a setter. The numbers start at zero and the strings start empty rather than null, until a
 * setter changes them.
 */
package com.LorneTia.notes.LifeReminder.Data;

public class NoteListData {

    /**
     * The fields are package-private, so classes in this package can read or set them without the
     * accessors.
     */
    long COLUMN_ID_NOTE = 0;
    int COLUMN_COLOR = 0;
    int COLUMN_ID_WIDGET = 0;

    String COLUMN_TEXT_NOTE = "";
    String COLUMN_DATE_ADD = "";

    public long getCOLUMN_ID_NOTE() {
        return COLUMN_ID_NOTE;
    }

    public void setCOLUMN_ID_NOTE(long COLUMN_ID_NOTE) {
        this.COLUMN_ID_NOTE = COLUMN_ID_NOTE;
    }

    public int getCOLUMN_COLOR() {
        return COLUMN_COLOR;
    }

    public void setCOLUMN_COLOR(int COLUMN_COLOR) {
        this.COLUMN_COLOR = COLUMN_COLOR;
    }

    public int getCOLUMN_ID_WIDGET() {
        return COLUMN_ID_WIDGET;
    }

    public void setCOLUMN_ID_WIDGET(int COLUMN_ID_WIDGET) {
        this.COLUMN_ID_WIDGET = COLUMN_ID_WIDGET;
    }

    public String getCOLUMN_TEXT_NOTE() {
        return COLUMN_TEXT_NOTE;
    }

    public void setCOLUMN_TEXT_NOTE(String COLUMN_TEXT_NOTE) {
        this.COLUMN_TEXT_NOTE = COLUMN_TEXT_NOTE;
    }

    public String getCOLUMN_DATE_ADD() {
        return COLUMN_DATE_ADD;
    }

    public void setCOLUMN_DATE_ADD(String COLUMN_DATE_ADD) {
        this.COLUMN_DATE_ADD = COLUMN_DATE_ADD;
    }
}
