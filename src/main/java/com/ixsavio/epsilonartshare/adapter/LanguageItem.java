/*
 * Serializable list entry that pairs an int id with a display name and carries two independent
 * selection marks: an int selected that starts at 0 and a boolean checked that defaults to false.
 */
package com.ixsavio.epsilonartshare.adapter;

import java.io.Serializable;

public class LanguageItem implements Serializable {
    private int id;
    private int selected;
    private String name;
    private boolean checked = false;

    public LanguageItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getSelected() {
        return selected;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    /**
     * This form sets checked at construction; the two-argument constructor leaves it false.
     */
    public LanguageItem(int id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }
}
