package androidx.recyclerview;

/**
 * Minimal R class for recyclerview library
 */
public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int fastScrollEnabled = 0x7f04020e;
        public static int fastScrollHorizontalThumbDrawable = 0x7f04020f;
        public static int fastScrollHorizontalTrackDrawable = 0x7f040210;
        public static int fastScrollVerticalThumbDrawable = 0x7f040211;
        public static int fastScrollVerticalTrackDrawable = 0x7f040212;
        public static int layoutManager = 0x7f0402f5;
        public static int recyclerViewStyle = 0x7f040457;
        public static int reverseLayout = 0x7f040466;
        public static int spanCount = 0x7f0404c4;
        public static int stackFromEnd = 0x7f0404d3;
    }

    public static final class dimen {
        private dimen() {}

        public static int fastscroll_default_thickness = 0x7f0700bc;
        public static int fastscroll_margin = 0x7f0700bd;
        public static int fastscroll_minimum_range = 0x7f0700be;
        public static int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700ca;
        public static int item_touch_helper_swipe_escape_max_velocity = 0x7f0700cb;
        public static int item_touch_helper_swipe_escape_velocity = 0x7f0700cc;
    }

    public static final class id {
        private id() {}

        public static int item_touch_helper_previous_elevation = 0x7f0b01a6;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] RecyclerView = {
                0x010100c4, 0x010100eb, 0x010100f1,     // android:orientation, android:clipToPadding, android:descendantFocusability
                0x7f04020e, 0x7f04020f, 0x7f040210,     // fastScrollEnabled, fastScrollHorizontalThumbDrawable, fastScrollHorizontalTrackDrawable
                0x7f040211, 0x7f040212, 0x7f0402f5,     // fastScrollVerticalThumbDrawable, fastScrollVerticalTrackDrawable, layoutManager
                0x7f040466, 0x7f0404c4, 0x7f0404d3      // reverseLayout, spanCount, stackFromEnd
        };

        public static int RecyclerView_android_orientation = 0;
        public static int RecyclerView_android_clipToPadding = 1;
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;
    }
}
