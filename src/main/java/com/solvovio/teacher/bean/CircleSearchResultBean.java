/*
 * Search results split into users, coteries and coterie dynamics. Each list reuses types from
 * other beans.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class CircleSearchResultBean {
    public SearchData search_data;

    public class SearchData {
        public List<CoterieUser> users;
        public List<CoterieBean.Coterie> coteries;
        public List<DynamicBean.CoterieDynamics> coterie_dynamics;
    }
}
