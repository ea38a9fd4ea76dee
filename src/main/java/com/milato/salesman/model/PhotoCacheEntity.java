/*
 * Groups cached photo paths by store: the outer object wraps a list of PhotosBean, each holding a
 * store id, a store record id and its list of paths.
 */
package com.milato.salesman.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoCacheEntity implements Serializable {
    public PhotoCacheEntity(ArrayList<PhotosBean> datas) {
        this.datas = datas;
    }

    /**
     * Leaves datas null until setDatas is called, so readers of getDatas must handle null.
     */
    public PhotoCacheEntity() {
    }

    private ArrayList<PhotosBean> datas;


    public static class PhotosBean {
        /**
         * Takes storeId before storeRecordId, the reverse of the order the fields are declared in.
         */
        public PhotosBean(int storeId, String storeRecordId, ArrayList<String> photoPaths) {
            this.storeId = storeId;
            this.photoPaths = photoPaths;
            this.storeRecordId = storeRecordId;
        }

        private String storeRecordId;

        public String getStoreRecordId() {
            return storeRecordId;
        }

        public void setStoreRecordId(String storeRecordId) {
            this.storeRecordId = storeRecordId;
        }

        private int storeId;
        private ArrayList<String> photoPaths;

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        /**
         * Returns the held list itself, so adding a path through it changes this bean.
         */
        public ArrayList<String> getPhotoPaths() {
            return photoPaths;
        }

        public void setPhotoPaths(ArrayList<String> photoPaths) {
            this.photoPaths = photoPaths;
        }
    }

    public ArrayList<PhotosBean> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<PhotosBean> datas) {
        this.datas = datas;
    }

}
