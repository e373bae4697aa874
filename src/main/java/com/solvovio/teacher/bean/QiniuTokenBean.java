/*
 * Holds an upload token with the base URL that goes with it.
 */
package com.solvovio.teacher.bean;

public class QiniuTokenBean {
    public String upload_token;
    public String base_url;

}
