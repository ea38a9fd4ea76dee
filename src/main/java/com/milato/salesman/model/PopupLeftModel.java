/*
 * Holds one filter option, with position storing the option's index. select is the only mutable
 * field and is toggled as the user picks. The five-argument constructor adds dayOfWeek for route
 * options, while the four-argument one leaves it at 0.
 */
package com.milato.salesman.model;

/**
 * 描述：下拉筛选的一行：标题、筛选值、是否选中、位置，线路还带星期
 */
public class PopupLeftModel {
    private String title;
    private String type;
    private boolean select;
    private int position;
    private int dayOfWeek;

    public PopupLeftModel(String title, String type, boolean select, int position) {
        this.title = title;
        this.type = type;
        this.select = select;
        this.position = position;
    }

    /**
     * Chains to the four-argument constructor so the shared fields are set in one place, then
     * stores dayOfWeek.
     */
    public PopupLeftModel(String title, String type, boolean select, int position, int dayOfWeek) {
        this(title, type, select, position);
        this.dayOfWeek = dayOfWeek;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getPosition() {
        return position;
    }
}
