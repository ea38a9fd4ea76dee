/*
 * An accompanying visitor: a numeric id and a display name.
 */
package com.milato.salesman.model;

/**
 * 描述：协访人员
 */
public class VisitorEntity {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
