package com.jaltato.customview;

public final class R {
    public static final class attr {
        public static final int layoutManager = 0x7f010161;
        public static final int reverseLayout = 0x7f010163;
        public static final int spanCount = 0x7f010162;
        public static final int stackFromEnd = 0x7f010164;
        public static final int rll_arrow = 0x7f010168;
        public static final int rll_bg = 0x7f010165;
        public static final int rll_footer_content_margin = 0x7f010178;
        public static final int rll_footer_height = 0x7f010180;
        public static final int rll_footer_hint_loading = 0x7f01017e;
        public static final int rll_footer_hint_normal = 0x7f01017c;
        public static final int rll_footer_hint_ready = 0x7f01017d;
        public static final int rll_footer_no_more_data = 0x7f01017f;
        public static final int rll_footer_progress = 0x7f01017b;
        public static final int rll_footer_progress_size = 0x7f010179;
        public static final int rll_footer_title_size = 0x7f01017a;
        public static final int rll_header_arrow_height = 0x7f01016b;
        public static final int rll_header_arrow_width = 0x7f01016a;
        public static final int rll_header_content_margin = 0x7f01016e;
        public static final int rll_header_height = 0x7f010177;
        public static final int rll_header_hint_loading = 0x7f010171;
        public static final int rll_header_hint_normal = 0x7f01016f;
        public static final int rll_header_hint_ready = 0x7f010170;
        public static final int rll_header_last_time = 0x7f010172;
        public static final int rll_header_progress = 0x7f010167;
        public static final int rll_header_progress_size = 0x7f010169;
        public static final int rll_header_subtitle_size = 0x7f01016d;
        public static final int rll_header_time_days = 0x7f010176;
        public static final int rll_header_time_hours = 0x7f010175;
        public static final int rll_header_time_justnow = 0x7f010173;
        public static final int rll_header_time_minutes = 0x7f010174;
        public static final int rll_header_title_size = 0x7f01016c;
        public static final int rll_textcolor = 0x7f010166;
    }

    public static final class color {
        public static final int rll_layout_bg_color = 0x7f0d00e0;
        public static final int rll_text_color = 0x7f0d00e1;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0900cc;
        public static final int rll_footer_content_margin = 0x7f0900ed;
        public static final int rll_footer_height = 0x7f0900ee;
        public static final int rll_footer_progress_size = 0x7f0900ef;
        public static final int rll_footer_title_size = 0x7f0900f0;
        public static final int rll_header_arrow_height = 0x7f0900f1;
        public static final int rll_header_arrow_width = 0x7f0900f2;
        public static final int rll_header_content_margin = 0x7f0900f3;
        public static final int rll_header_height = 0x7f0900f4;
        public static final int rll_header_progress_size = 0x7f0900f5;
        public static final int rll_header_subtitle_size = 0x7f0900f6;
        public static final int rll_header_title_size = 0x7f0900f7;
    }

    public static final class drawable {
        public static final int rll_arrow = 0x7f0202f3;
        public static final int rll_progress = 0x7f0202f4;
    }

    public static final class id {
        public static final int header_ll_content = 0x7f0f048b;
        public static final int header_ll_root = 0x7f0f0489;
        public static final int header_rl_content = 0x7f0f048a;
        public static final int header_tv_title = 0x7f0f048c;
        public static final int header_tv_tip_time = 0x7f0f048d;
        public static final int header_tv_time = 0x7f0f048e;
        public static final int header_rl_left = 0x7f0f048f;
        public static final int header_iv_arrow = 0x7f0f0490;
        public static final int header_pb_arrow = 0x7f0f0491;
        public static final int footer_fl_root = 0x7f0f0485;
        public static final int footer_ll_content = 0x7f0f0486;
        public static final int footer_pb = 0x7f0f0487;
        public static final int footer_tv_title = 0x7f0f0488;
        public static final int item_touch_helper_previous_elevation = 0x7f0f0005;
    }

    public static final class layout {
        public static final int rll_header_view = 0x7f0401a3;
        public static final int rll_footer_view = 0x7f0401a2;
    }

    public static final class string {
        public static final int app_name = 0x7f080121;
        public static final int rll_header_hint_normal = 0x7f08017a;
        public static final int rll_header_hint_ready = 0x7f08017b;
        public static final int rll_header_hint_loading = 0x7f080179;
        public static final int rll_header_last_time = 0x7f08017c;
        public static final int rll_header_time_justnow = 0x7f08017f;
        public static final int rll_header_time_minutes = 0x7f080180;
        public static final int rll_header_time_hours = 0x7f08017e;
        public static final int rll_header_time_days = 0x7f08017d;
        public static final int rll_footer_hint_normal = 0x7f080176;
        public static final int rll_footer_hint_ready = 0x7f080177;
        public static final int rll_footer_hint_loading = 0x7f080175;
        public static final int rll_footer_no_more_data = 0x7f080178;
    }

    public static final class styleable {
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#orientation}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         */
        public static final int RecyclerView_android_orientation = 0x0000;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#layoutManager}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         */
        public static final int RecyclerView_layoutManager = 0x0002;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#reverseLayout}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         */
        public static final int RecyclerView_reverseLayout = 0x0004;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#stackFromEnd}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         */
        public static final int RecyclerView_stackFromEnd = 0x0005;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#spanCount}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         */
        public static final int RecyclerView_spanCount = 0x0003;
        /**
         * Attributes declared in RecyclerView.
         */
        public static final int[] RecyclerView = {0x10100c4, 0x10100f1, 0x7f010161, 0x7f010162, 0x7f010163, 0x7f010164};
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_textcolor}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_textcolor = 0x0001;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_header_hint_normal}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_header_hint_normal = 0x000a;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_footer_hint_ready}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_footer_hint_ready = 0x0018;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_header_arrow_width}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_header_arrow_width = 0x0005;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_header_arrow_height}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_header_arrow_height = 0x0006;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_footer_no_more_data}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_footer_no_more_data = 0x001a;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_header_hint_loading}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_header_hint_loading = 0x000c;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_header_progress}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_header_progress = 0x0002;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_footer_content_margin}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_footer_content_margin = 0x0013;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_header_content_margin}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_header_content_margin = 0x0009;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_header_hint_ready}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_header_hint_ready = 0x000b;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_footer_hint_normal}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_footer_hint_normal = 0x0017;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_bg}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_bg = 0x0000;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_arrow}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_arrow = 0x0003;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_header_last_time}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_header_last_time = 0x000d;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_header_time_justnow}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_header_time_justnow = 0x000e;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_header_height}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_header_height = 0x0012;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_footer_hint_loading}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_footer_hint_loading = 0x0019;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_header_time_minutes}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_header_time_minutes = 0x000f;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_header_time_hours}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_header_time_hours = 0x0010;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_footer_height}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_footer_height = 0x001b;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_header_time_days}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_header_time_days = 0x0011;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_footer_title_size}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_footer_title_size = 0x0015;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_footer_progress_size}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_footer_progress_size = 0x0014;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_header_title_size}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_header_title_size = 0x0007;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_footer_progress}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_footer_progress = 0x0016;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_header_subtitle_size}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_header_subtitle_size = 0x0008;
        /**
         * <p>This symbol is the offset where the {@link com.jaltato.customview.R.attr#rll_header_progress_size}
         * attribute's value can be found in the {@link #RefreshLoadMoreLayout} array.
         *
         */
        public static final int RefreshLoadMoreLayout_rll_header_progress_size = 0x0004;
        /**
         * Attributes declared in RefreshLoadMoreLayout.
         */
        public static final int[] RefreshLoadMoreLayout = {0x7f010165, 0x7f010166, 0x7f010167, 0x7f010168, 0x7f010169, 0x7f01016a, 0x7f01016b, 0x7f01016c, 0x7f01016d, 0x7f01016e, 0x7f01016f, 0x7f010170, 0x7f010171, 0x7f010172, 0x7f010173, 0x7f010174, 0x7f010175, 0x7f010176, 0x7f010177, 0x7f010178, 0x7f010179, 0x7f01017a, 0x7f01017b, 0x7f01017c, 0x7f01017d, 0x7f01017e, 0x7f01017f, 0x7f010180};
    }


}
