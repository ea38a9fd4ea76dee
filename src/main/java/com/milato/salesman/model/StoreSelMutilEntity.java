/*
 * Holds the option lists for creating a store: cities, counties with their streets nested inside,
 * two-level categories, two-level work areas, price areas and warehouses. Second levels use
 * SecondModel, so one picker entry type serves both categories and work areas. City, county,
 * street and price area ids are strings, while category, work area and warehouse ids are ints;
 * each list is null when the response leaves it out.
 */
package com.milato.salesman.model;

import com.milato.salesman.model.createShop.SecondModel;

import java.util.List;

/**
 * 描述：新建门店的选项：城市、区县（含街道）、品类、区块、销售区域、仓库
 */
public class StoreSelMutilEntity {
    private List<CityBean> city;
    private List<CountyBean> county;
    private List<CategoryBean> category;
    private List<SecondWorkAreaBean> secondWorkArea;
    private List<PriceAreaBean> priceArea;
    private List<WarehousesBean> warehouses;

    public List<CityBean> getCity() {
        return city;
    }

    public List<CountyBean> getCounty() {
        return county;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public List<SecondWorkAreaBean> getSecondWorkArea() {
        return secondWorkArea;
    }

    public List<PriceAreaBean> getPriceArea() {
        return priceArea;
    }

    public List<WarehousesBean> getWarehouses() {
        return warehouses;
    }

    /**
     * The name field is cityName here, not name as in the other beans.
     */
    public static class CityBean {
        private String id;
        private String cityName;

        public String getId() {
            return id;
        }

        public String getCityName() {
            return cityName;
        }
    }

    /**
     * Streets hang under each county, so the street options depend on which county is picked.
     */
    public static class CountyBean {
        private String id;
        private String countyName;
        private List<StreetsBean> streets;

        public String getId() {
            return id;
        }

        public String getCountyName() {
            return countyName;
        }

        public List<StreetsBean> getStreets() {
            return streets;
        }
    }

    /**
     * Streets have no list of their own at the top level; they exist only inside CountyBean.
     */
    public static class StreetsBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 一级品类及其二级品类
     */
    public static class CategoryBean {
        /**
         * An int id, unlike the string category id in StoreInfoEntity.
         */
        private int id;
        private String name;
        private List<SecondModel> secondStoreCategory;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SecondModel> getSecondStoreCategory() {
            return secondStoreCategory;
        }
    }

    /**
     * 一级区块及其二级区块
     */
    public static class SecondWorkAreaBean {
        private int id;
        private String name;
        /**
         * Only work areas carry a code; categories do not.
         */
        private String code;
        private List<SecondModel> secondWorkAreas;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public List<SecondModel> getSecondWorkAreas() {
            return secondWorkAreas;
        }
    }

    public static class PriceAreaBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class WarehousesBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
