/*
 * Holds one title and content pair, and is Serializable.
 */
package com.solvovio.teacher.bean;

import java.io.Serializable;

/**
 * 上传资源的提示信息
 */

public class Tips implements Serializable {
    public String title;
    public String content;
}
