package com.milato.salesman.model;

/**
 * 描述：签约事件
 */
public class SignEventBusModel {
}
