/*
 * Immutable: states is fixed at construction and only read through getStates.
 */
package com.milato.salesman.model;

/**
 * 描述：刷新事件，states 为 0 时任务列表重新加载
 */
public class EvenRefresh {
    private int states;

    public EvenRefresh(int states) {
        this.states = states;
    }

    public int getStates() {
        return states;
    }
}
