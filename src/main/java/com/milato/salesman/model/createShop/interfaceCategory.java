/*
 * Shared two-level list contract implemented by Category and SecondWorkArea.
 */
package com.milato.salesman.model.createShop;

import java.util.List;

public interface interfaceCategory {
    List<SecondModel> getSecondList(int position);

    List<SecondModel> getFirstList();
}
