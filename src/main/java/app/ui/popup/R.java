package app.ui.popup;

public final class R {

    public static final class attr {
        public static final int closeShapeType = 0x7f04018d;

        public static final int arcWidth = 0x7f040183;
        public static final int zoomSize = 0x7f0401b9;
        public static final int dotSize = 0x7f04018f;
        public static final int durationTime = 0x7f040190;
        public static final int progressBgColor = 0x7f0401a7;
        public static final int progressColor = 0x7f0401a8;
        public static final int progressTextColor = 0x7f0401aa;
        public static final int dotAngle = 0x7f04018e;
        public static final int loadingColor = 0x7f0401a5;
        public static final int radius = 0x7f0401b7;
        public static final int progressWidth = 0x7f0401ac;
        public static final int progressTextSize = 0x7f0401ab;
        public static final int progressText = 0x7f0401a9;
        public static final int normalColor = 0x7f0401a6;
        public static final int circleColor = 0x7f040188;
        public static final int inRangeColor = 0x7f0401a1;
    }
    public static final class drawable {
        public static final int add_normal = 0x7f08024c;
        public static final int add_selected = 0x7f08024d;
        public static final int icon_delete_normal = 0x7f0802ae;
        public static final int icon_delete_selected = 0x7f0802af;
    }
    public static final class id {
        public static final int circle = 0x7f0a027f;
        public static final int iv_add = 0x7f0a0347;
        public static final int iv_delete = 0x7f0a0348;
        public static final int oval = 0x7f0a035c;
        public static final int rect = 0x7f0a0363;
        public static final int tv_add = 0x7f0a0398;
        public static final int tv_delete = 0x7f0a039a;
    }
    public static final class layout {
        public static final int default_add_layout = 0x7f0d00c0;
        public static final int default_close_layout = 0x7f0d00c1;
    }
    public static final class string {
        public static final int add_floating_window = 0x7f120166;
        public static final int app_name = 0x7f120058;
        public static final int delete_floating_window = 0x7f1201b9;
    }
    public static final class styleable {
        public static final int[] CircleLoadingView = {
            0x7f040183, 0x7f04018e, 0x7f04018f, 0x7f040190,
            0x7f0401a5
        };
        public static final int CircleLoadingView_arcWidth = 0;
        public static final int CircleLoadingView_dotAngle = 1;
        public static final int CircleLoadingView_dotSize = 2;
        public static final int CircleLoadingView_durationTime = 3;
        public static final int CircleLoadingView_loadingColor = 4;
        public static final int[] DefaultCloseView = {
            0x7f04018d, 0x7f0401a1, 0x7f0401a6, 0x7f0401b9
        };
        public static final int DefaultCloseView_closeShapeType = 0;
        public static final int DefaultCloseView_inRangeColor = 1;
        public static final int DefaultCloseView_normalColor = 2;
        public static final int DefaultCloseView_zoomSize = 3;
        public static final int[] TasksCompletedView = {
            0x7f040188, 0x7f0401a7, 0x7f0401a8, 0x7f0401a9,
            0x7f0401aa, 0x7f0401ab, 0x7f0401ac, 0x7f0401b7
        };
        public static final int TasksCompletedView_circleColor = 0;
        public static final int TasksCompletedView_progressBgColor = 1;
        public static final int TasksCompletedView_progressColor = 2;
        public static final int TasksCompletedView_progressText = 3;
        public static final int TasksCompletedView_progressTextColor = 4;
        public static final int TasksCompletedView_progressTextSize = 5;
        public static final int TasksCompletedView_progressWidth = 6;
        public static final int TasksCompletedView_radius = 7;
    }
}
