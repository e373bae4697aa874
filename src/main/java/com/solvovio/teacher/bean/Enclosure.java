/*
 * An attachment with a title and URL whose type is worked out from that URL.
 */
package com.solvovio.teacher.bean;

import com.solvovio.teacher.utils.FileTypeUtils;

public class Enclosure {
    public int type;
    public String title;
    public int section_id;
    public String section_url;

    public Enclosure(String title, String section_url) {

        this.title = title;
        this.section_url = section_url;

        // type is set only when FileTypeUtils.checkType calls this lambda; until then it keeps its
        // default 0.
        FileTypeUtils.checkType(section_url, type -> {
            this.type = type;
        });
    }
}
