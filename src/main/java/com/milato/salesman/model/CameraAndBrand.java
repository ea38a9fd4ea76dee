/*
 * Pairs a photo requirement's display title with its type code; imageName and thumbBean are not
 * set by the constructor and start null.
 */
package com.milato.salesman.model;

import com.milato.salesman.activity.base_frame.camera.ThumbBean;

import java.io.Serializable;

public class CameraAndBrand implements Serializable {
    public CameraAndBrand(String title, String type) {
        this.title = title;
        this.type = type;
    }

    public String title;


    public String imageName;

    public String type;

    public ThumbBean thumbBean;
}
