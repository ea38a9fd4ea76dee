/*
 * Turns the work-area beans from StoreSelMutilEntity into first- and second-level SecondModel
 * lists in the same way as Category, so a position taken from getFirstList picks the bean whose
 * sub-areas getSecondList returns.
 */
package com.milato.salesman.model.createShop;

import com.milato.salesman.model.StoreSelMutilEntity;

import java.util.ArrayList;
import java.util.List;

public class SecondWorkArea implements interfaceCategory {
    private ArrayList<StoreSelMutilEntity.SecondWorkAreaBean> datas;

    public SecondWorkArea(ArrayList<StoreSelMutilEntity.SecondWorkAreaBean> datas) {
        this.datas = datas;
    }

    @Override
    public List<SecondModel> getSecondList(int position) {
        List<SecondModel> datas;
        // An out-of-range position throws IndexOutOfBoundsException; null or empty sub-areas
        // become one placeholder with code "0" and id 0.
        datas = this.datas.get(position).getSecondWorkAreas();
        if (datas == null || datas.size() == 0) {
            if (datas == null) {
                datas = new ArrayList<>();
            }
            SecondModel secondModel = new SecondModel();
            secondModel.setCode("0");
            secondModel.setName("暂无数据");
            secondModel.setId(0);
            datas.add(secondModel);

        } else {
            datas = this.datas.get(position).getSecondWorkAreas();
        }
        return datas;
    }

    @Override
    public List<SecondModel> getFirstList() {
        ArrayList<SecondModel> data = new ArrayList<>(datas.size());
        for (StoreSelMutilEntity.SecondWorkAreaBean item : datas) {
            SecondModel second = new SecondModel();
            second.setId(item.getId());
            second.setName(item.getName());
            // Unlike Category, the code is copied too.
            second.setCode(item.getCode());
            data.add(second);
        }
        return data;
    }
}
