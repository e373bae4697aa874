/*
 * Category tree whose entries are DictBean objects.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class CategoryTree {
    public List<DictBean> categories;
}
