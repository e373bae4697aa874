/*
 * Describes one course section: id, title, description, URL, type and file name, plus cover and
 * type text.
 */
package com.solvovio.teacher.bean;

public class SectionData {
    public int section_id;
    public String title;
    public String section_desc;
    public String section_url;
    public int type;
    public String file_name;

    public String cover_url;//美剧 列表封面
    public String type_text;//美剧 音频，视频，文档

    /**
     * This is the only constructor, so there is no no-argument one; cover_url and type_text stay
     * null until assigned.
     */
    public SectionData(int section_id, String title, String section_desc, String section_url, int type, String file_name) {
        this.section_id = section_id;
        this.title = title;
        this.section_desc = section_desc;
        this.section_url = section_url;
        this.type = type;
        this.file_name = file_name;
    }
}
