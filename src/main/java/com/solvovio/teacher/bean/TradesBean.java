package com.solvovio.teacher.bean;

import java.util.List;

public class TradesBean {

    /**
     * page_cursor :
     * items : [{"title":"总资产","value":"","desc":"", "bg_color":"#00000000","font_color":"#7cC42d2d", "bills": "1",
     * "left_icon":"", "right_icon":"yes", "children":[{"title":"总资产","value":"","desc":"", "bg_color":"#00000000
     * ", "font_color":"#7cC42d2d", "bills": "", "left_icon":"", "right_icon":"yes"}]}]
     */

    public String page_cursor;
    public List<Items> items;

    public class Items {
        /**
         * title : 总资产
         * value :
         * desc :
         * bg_color : #00000000
         * font_color : #7cC42d2d
         * bills : 1
         * left_icon :
         * right_icon : yes
         * children : [{"title":"总资产","value":"","desc":"","bg_color":"#00000000","font_color":
         * "#7cC42d2d","bills":"","left_icon":"","right_icon":"yes"}]
         */

        public String title;//文案
        public String value;//数值
        public String desc;//描述
        /**
         * Both colours are ints, but the sample sends hex strings such as #7cC42d2d.
         */
        public int font_color;//字体颜色
        public int bg_color;//背景颜色( 仅限left icon的text之间,最外层用的固定背景)
        /**
         * The sample key is "bills", so bill_num stays null unless mapped.
         */
        public String bill_num;//流水号
        public String left_icon;//图标
        public String right_icon;//右箭头

        public List<Items> children;//分类list
        /**
         * Parent link is not in the response and is filled by the client; setting it forms a cycle
         * with children.
         */
        public Items parent;//父item
    }
}
