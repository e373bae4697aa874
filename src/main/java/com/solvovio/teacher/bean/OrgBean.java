/*
 * Carries an org and a theatre record that share the same Org shape of name, contact, tax and
 * document-image fields.
 */
package com.solvovio.teacher.bean;

public class OrgBean {

    public Org org;
    public Org theatre;

    public class Org {
        public String type_ids;
        public String name;
        public String contact_name;
        public int org_id;
        public String id_card_num;
        public String tax_no;
        public String is_coincident;
        public String id_card_positive;
        public String id_card_reverse;
        public String id_card_photo;
        public String license_img;
    }
}
