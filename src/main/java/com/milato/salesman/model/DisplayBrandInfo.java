/*
 * Holds a brand's name, an end timestamp and its display modes, each mode carrying a number,
 * content text and a checked flag.
 */
package com.milato.salesman.model;

import java.io.Serializable;
import java.util.List;

public class DisplayBrandInfo implements Serializable {
    public List<DisplayMode> modelNos;
    public String brandName;


    public long endTime;

    public static class DisplayMode implements Serializable {
        public boolean checked;
        public String modeNo;
        public String content;
    }

}
