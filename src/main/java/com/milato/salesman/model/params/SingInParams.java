package com.milato.salesman.model.params;

/**
 * 考勤签到参数（考勤页只声明了这个类型的字段，签到参数实际以表单提交）
 */
public class SingInParams {
}
