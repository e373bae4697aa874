/*
 * Holds a ticket list grouped into TicketInfo blocks, each with share info and tickets; every
 * ticket carries seat, status, venue and its own share info.
 */
package com.solvovio.teacher.bean;

import java.util.List;

/**
 * 票务信息
 */

public class ShowTicketBean {

    public String title;
    public List<TicketInfo> ticket_info;

    public class TicketInfo {

        /**
         * Share info exists at two levels: per group here and per ticket in Ticket.share_info.
         */
        public ShareInfoBean share_info;
        public List<Ticket> tickets;
    }

    public class Ticket {

        public int ticket_id;
        public String show_title;
        public int ticket_status;
        public String ticket_status_text;
        public String start_time_text;
        public String hall_name;
        public int seat_floor;
        public int is_entry;
        public String nickname;
        public TheatreInfo theatre_info;
        public String share_time_text;
        public ShareInfoBean share_info;
        public String seat_name;
        public int show_ticket_id;
        public int achieve_user_id;
        public String qr_code_content;
        public String ticket_token;
    }

    /**
     * A theatre name with its coordinates kept as strings.
     */
    public class TheatreInfo {

        public String theatre_name;
        public String lat;
        public String lng;
    }
}
