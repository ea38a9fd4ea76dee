/*
 * Single-method callback whose close() is invoked to dismiss a popup.
 */
package com.milato.salesman.model;

/**
 * 描述：用于弹框关闭
 */
public interface InterfacePopClose {
    void close();
}
