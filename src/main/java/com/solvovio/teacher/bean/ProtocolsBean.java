/*
 * Holds the welfare agreement status with its text, plus the protocols to show.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class ProtocolsBean {

    /**
     * welfare_status_text :
     * welfare_status : 0
     * protocols : [{"title":"","content":"","protocol_id":""},{"title":"","content":"","protocol_id":""}]
     */

    public String welfare_status_text;
    public int welfare_status;//1=协议未签署,2=协议已拒签,3=合同已授权
    public List<Protocols> protocols;

    public class Protocols {
        /**
         * title :
         * content :
         * protocol_id :
         */

        public String title;
        public String content;
        /**
         * protocol_id is a String here, whereas ProtocolBean.Protocol uses an int.
         */
        public String protocol_id;
    }
}
