/*
 * Describes an ordered class: a goods name, a tag list and lessons typed as DictBean.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class OrderClassBean {

    /**
     * goods_name : 测试
     * tags : [{"tag_id":66,"name":"测试"},{"tag_id":65,"name":"测试"},{"tag_id":64,"name":"测试"},{"tag_id":63,"name":"测试"}]
     * lessons : [{"id":270,"desc":2},{"id":273,"desc":0},{"id":274,"desc":0}]
     */

    public String goods_name;
    public List<TagBean> tags;
    public List<DictBean> lessons;

    /**
     * Inside this class, TagBean means this inner id/name type, not the package-level TagBean with
     * bg_color and text.
     */
    public class TagBean {
        /**
         * tag_id : 66
         * name : 测试
         */

        public int tag_id;
        public String name;
    }
}
