/*
 * Service phone number plus the list of help-centre entries, each with a title and a detail URL.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class CustomerServiceBean {
    public String mobile;
    public List<ServiceCenters> service_centers;

    //帮助中心列表item
    public class ServiceCenters {
        public String title;
        public String detail_url;//h5跳转url

        public String center_id;
    }
}
