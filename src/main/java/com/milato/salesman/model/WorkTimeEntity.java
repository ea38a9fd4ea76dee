package com.milato.salesman.model;

/**
 * 描述：默认上下班打卡时间（/v1/base/get/timeLimit 的 data；现在的页面没有读取其中的字段）
 */
public class WorkTimeEntity {
}
