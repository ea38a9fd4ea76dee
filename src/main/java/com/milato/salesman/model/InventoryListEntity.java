/*
 * Unlike most models here, every field has a setter, so list code can build entries itself, such
 * as month header rows, and change status or viewType after loading.
 */
package com.milato.salesman.model;

/**
 * 描述：库存盘点历史记录；列表中 viewType 1 为月份标题，2 为记录，status -1 为待添加
 */
public class InventoryListEntity {
    private int id;
    private String createdAt;
    private int status;
    private int viewType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
