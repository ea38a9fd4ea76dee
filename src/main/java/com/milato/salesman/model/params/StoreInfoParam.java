package com.milato.salesman.model.params;

/**
 * 门店信息参数（新建门店页只声明了这个类型的字段，门店信息实际以表单提交）
 */
public class StoreInfoParam {
}
