/*
 * Carries the path the server returns for an uploaded store header image.
 */
package com.milato.salesman.model;

/**
 * 描述：门店头图上传结果
 */
public class StoreImgUpdataEntity {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }
}
