/*
 * Carries two lists, protocol and protocols, of the same title/content/id shape.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class ProtocolBean {

    public List<Protocol> protocol;

    public List<Protocol> protocols;

    public class Protocol {

        public String title;
        public String content;
        public int protocol_id;
    }
}
