/*
 * Carries a single protocol link string.
 */
package com.solvovio.teacher.bean;

public class ProtocolUrlBean  {

    /**
     * protocol_url :
     */

    public String protocol_url;//协议链接，为空表示无协议
}
